/*
 * Builds one fixed level. buildLevel creates a fresh LevelData and fills it from literal
 * coordinates with twelve posts, seventeen bumpers, five kickers, one slingshot and eight
 * flippers, then wraps it in a new LevelHolder. Every vector and matrix is created anew on each
 * call, so two built levels share no objects. A piece's position in its list follows the order of
 * the add calls, not its id.
 */
package com.alvazo.pinball.logic.level;

import com.alvazo.math.Matrix2;
import com.alvazo.math.Vector2;

public final class LevelFactory {
    public final LevelHolder buildLevel() {
        LevelHolder holder = new LevelHolder();
        LevelData data = new LevelData();

        // Posts are added out of id order, so a reader that indexes posts by list position must
        // not assume the position equals the id. PostDef stores each 0.18 radius as 0.306.
        data.addPost(new PostDef(3, new Vector2(-0.321977f, -0.304346f), 0.18f));
        data.addPost(new PostDef(9, new Vector2(-0.321977f, -2.08627f), 0.18f));
        data.addPost(new PostDef(8, new Vector2(0.106474f, -1.97195f), 0.18f));
        data.addPost(new PostDef(10, new Vector2(-0.767294f, -1.97195f), 0.18f));
        data.addPost(new PostDef(2, new Vector2(-0.767294f, -0.420208f), 0.18f));
        data.addPost(new PostDef(4, new Vector2(0.108092f, -0.420208f), 0.18f));
        data.addPost(new PostDef(5, new Vector2(0.428143f, -0.753733f), 0.18f));
        data.addPost(new PostDef(1, new Vector2(-1.10135f, -0.753733f), 0.18f));
        data.addPost(new PostDef(11, new Vector2(-1.10135f, -1.63809f), 0.18f));
        data.addPost(new PostDef(7, new Vector2(0.427732f, -1.63809f), 0.18f));
        data.addPost(new PostDef(6, new Vector2(0.556653f, -1.19667f), 0.18f));
        data.addPost(new PostDef(0, new Vector2(-1.22443f, -1.19667f), 0.18f));

        // Bumper ids run from 0 to 16 but are added out of order (4 before 1, and 15 and 16 before
        // 13), and BumperDef stores each 0.22 radius as 0.374.
        data.addBumper(new BumperDef(0, new Vector2(-0.333558f, -4.59715f), 0.22f));
        data.addBumper(new BumperDef(4, new Vector2(0.753237f, -3.09306f), 0.22f));
        data.addBumper(new BumperDef(1, new Vector2(-1.65703f, -3.09276f), 0.22f));
        data.addBumper(new BumperDef(2, new Vector2(-0.721278f, -3.09322f), 0.22f));
        data.addBumper(new BumperDef(3, new Vector2(0.0100641f, -3.09303f), 0.22f));
        data.addBumper(new BumperDef(5, new Vector2(-4.05215f, -2.39085f), 0.22f));
        data.addBumper(new BumperDef(6, new Vector2(3.38775f, -2.3875f), 0.22f));
        data.addBumper(new BumperDef(7, new Vector2(-2.00202f, -1.22276f), 0.22f));
        data.addBumper(new BumperDef(8, new Vector2(1.31207f, -1.22378f), 0.22f));
        data.addBumper(new BumperDef(9, new Vector2(2.26854f, 0.668972f), 0.22f));
        data.addBumper(new BumperDef(10, new Vector2(-3.23107f, 1.69452f), 0.22f));
        data.addBumper(new BumperDef(11, new Vector2(-2.6398f, 4.08138f), 0.22f));
        data.addBumper(new BumperDef(12, new Vector2(1.72192f, 4.08097f), 0.22f));
        data.addBumper(new BumperDef(15, new Vector2(-0.424837f, 4.94972f), 0.22f));
        data.addBumper(new BumperDef(16, new Vector2(-0.42414f, 5.83681f), 0.22f));
        data.addBumper(new BumperDef(13, new Vector2(-1.07168f, 5.40243f), 0.22f));
        data.addBumper(new BumperDef(14, new Vector2(0.194096f, 5.40127f), 0.22f));

        // Kickers keep their radius as given. The first three use 0.28 and the last two use 0.21,
        // and kickers 3 and 4 share the y value 4.26575.
        data.addKicker(new KickerDef(0, new Vector2(-0.337848f, 0.698389f), 0.28f));
        data.addKicker(new KickerDef(1, new Vector2(-1.591f, 1.91209f), 0.28f));

        data.addKicker(new KickerDef(2, new Vector2(0.570845f, 2.43553f), 0.28f));

        data.addKicker(new KickerDef(3, new Vector2(0.638118f, 4.26575f), 0.21f));
        data.addKicker(new KickerDef(4, new Vector2(-1.43263f, 4.26575f), 0.21f));

        // The single slingshot is a Target with radius 0.42, which is stored without scaling.
        data.addSlingshot(new Target(0, new Vector2(-0.330753f, -1.22566f), 0.42f));

        // Flippers 0 to 2 share length 0.2638, thickness 0.5743 and one rotation matrix, and
        // differ only in position.
        data.addFlipper(new FlipperDef(0, new Vector2(3.0461f, 0.151654f), 0.2638f, 0.5743f, new Matrix2(0.962407f, -0.27161f, 0.27161f, 0.962407f)));

        data.addFlipper(new FlipperDef(1, new Vector2(3.2464f, -0.579118f), 0.2638f, 0.5743f, new Matrix2(0.962407f, -0.27161f, 0.27161f, 0.962407f)));

        data.addFlipper(new FlipperDef(2, new Vector2(3.44657f, -1.3165f), 0.2638f, 0.5743f, new Matrix2(0.962407f, -0.27161f, 0.27161f, 0.962407f)));

        // Flippers 3 to 5 sit at negative x, share their own matrix, and have the off-diagonal
        // signs swapped relative to flippers 0 to 2.
        data.addFlipper(new FlipperDef(3, new Vector2(-3.74185f, 0.138784f), 0.2638f, 0.5743f, new Matrix2(0.96384f, 0.266481f, -0.266481f, 0.96384f)));

        data.addFlipper(new FlipperDef(4, new Vector2(-3.94458f, -0.581594f), 0.2638f, 0.5743f, new Matrix2(0.96384f, 0.266481f, -0.266481f, 0.96384f)));

        data.addFlipper(new FlipperDef(5, new Vector2(-4.16108f, -1.31211f), 0.2638f, 0.5743f, new Matrix2(0.96384f, 0.266481f, -0.266481f, 0.96384f)));

        // Flippers 6 and 7 are shorter and thicker. Their matrices differ slightly and
        // are not exact mirrors.
        data.addFlipper(new FlipperDef(6, new Vector2(-2.59217f, -3.23279f), 0.1889f, 1.6526f, new Matrix2(0.863132f, -0.504979f, 0.504979f, 0.863132f)));

        data.addFlipper(new FlipperDef(7, new Vector2(1.92921f, -3.23709f), 0.1889f, 1.6526f, new Matrix2(0.872232f, 0.489093f, -0.489093f, 0.872232f)));

        // The holder is the only way the data leaves this method.
        holder.data = data;
        return holder;
    }
}
