/*
 * Stand-in for the JSR-184 (M3G) class of this name, which no registry serves: only the members
 * that the game calls, with real behaviour where the game reads back what it set; drawing is not
 * rebuilt (see Graphics3D). See the README.
 */
package javax.microedition.m3g;

import java.io.IOException;

/**
 * The game's art file /bonuses.m3g is missing, so no file is parsed. Every name is answered with a
 * blank placeholder World that has a Background and an active Camera, which a scene that the bonus
 * scenes are moved into needs; for /bonuses.m3g it also holds the groups, cameras and animation
 * controllers with the user ids that the game looks up. There is no geometry.
 */
public class Loader {
    private static final int[] SCENES = {711845667, 1070620358, 718088599, 714427916};

    private Loader() {
    }

    public static Object3D[] load(String name) throws IOException {
        World world = new World();
        world.setBackground(new Background());
        Camera active = new Camera();
        world.addChild(active);
        world.setActiveCamera(active);
        if (!"/bonuses.m3g".equals(name)) {
            return new Object3D[] {world};
        }
        for (int i = 0; i < SCENES.length; i++) {
            Group scene = group(world, SCENES[i]);
            Group root = group(scene, 728244546);
            Camera camera = new Camera();
            camera.setUserID(778511261);
            root.addChild(camera);
            group(scene, 717451998);
            group(scene, 569307723);
            controllers(scene, new int[] {943841592, 285908955});
            if (i < 3) {
                Group table = group(root, 1071772908);
                if (i == 1) {
                    group(table, 926636634);
                    group(table, 443298881);
                    group(table, 334249252);
                    group(table, 1035686263);
                }
            }
            if (i == 2) {
                controllers(scene, new int[] {703154828, 569333823, 305661174, 966827477,
                        91832480, 783162517, 489326134});
            }
            if (i == 3) {
                group(scene, 706778125);
                controllers(scene, new int[] {737870876, 615850547, 895830146, 714750854});
                group(root, 317849773);
                group(root, 417230000);
                group(root, 516610227);
                group(root, 615990454);
            }
        }
        return new Object3D[] {world};
    }

    private static Group group(Group parent, int userID) {
        Group group = new Group();
        group.setUserID(userID);
        parent.addChild(group);
        return group;
    }

    /** Controllers are reached through animation tracks held by the owner, as in a real file. */
    private static void controllers(Object3D owner, int[] userIDs) {
        for (int i = 0; i < userIDs.length; i++) {
            AnimationController controller = new AnimationController();
            controller.setUserID(userIDs[i]);
            owner.addAnimationTrack(new AnimationTrack(controller));
        }
    }
}
