/*
 * Draws an M3G World into the game screen's Graphics and owns the viewport, the camera projection
 * built from it, and the loading and teardown of scenes. loadScene gets Graphics3D and loads a
 * file through loadWorldWithParams and run, which share the modelPath and world fields. render
 * then animates the scene to the timer's tick, draws it and calls each RenderListener's onRender.
 * Until both Graphics3D and a scene exist, render paints a red rectangle instead. Teardown strips
 * animation tracks and appearances from referenced objects, then detaches every child node
 * depth-first.
 */
package com.alvazo.renderer;

import com.alvazo.SlotList;
import com.alvazo.Tween;
import com.alvazo.application.GameScreen;
import com.alvazo.application.InputDispatcher;
import com.alvazo.application.InputListener;
import com.alvazo.pinball.ui.RenderListener;
import com.alvazo.timer.GameTimer;
import com.alvazo.timer.Timekeeper;

import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.SkinnedMesh;
import javax.microedition.m3g.World;

/** 
 * Renderer de M3G/Graphics3D: viewport, proyección de la cámara y ciclo de
 * render con notificación a observadores (listeners).
 */
public final class SceneRenderer implements InputListener, Runnable {
	/**
	 * Set by loadWorldWithParams just before run reads it.
	 */
	private String modelPath;

	/**
	 * Result slot written by run; it is reset to null before each load, so a failed load reads
	 * back as null.
	 */
	private World world = null; // M3G world

	/** Objeto que se usa para dibujar el escenario de M3G. */
	private Graphics3D graphics3D = null;

	/** Escena activa cargada en memoria. */
	public World scene;
	/**
	 * Set to the GameTimer singleton in the constructor; its ticks drive animation and the repaint
	 * check in onInput.
	 */
	public Timekeeper timer;

	/**
	 * Tick of the most recently rendered frame, which onInput compares with the timer to skip
	 * repeat renders while paused.
	 */
	private int lastFrame = 0;
	/**
	 * notifyUpdate casts every element to RenderListener, so only listeners added through
	 * addListener belong here.
	 */
	private SlotList listeners = new SlotList();
	private static SceneRenderer instance = new SceneRenderer();

	public static final SceneRenderer getInstance() {
		return instance;
	}

	public SceneRenderer() {
		this.timer = GameTimer.getInstance();
	}

	final void notifyBegin(int lastFrame) {
		// solo recorre los observadores, sin avisarles
		Enumeration enumeration = listeners.elements();
		while (enumeration.hasMoreElements()) {
			enumeration.nextElement();
		}
	}

	/**
	 * Called once per render after the frame or the red fallback is drawn, with the tick that was
	 * drawn.
	 */
	final void notifyUpdate(int lastFrame) {
		Enumeration enumeration = listeners.elements();
		while (enumeration.hasMoreElements()) {
			((RenderListener) enumeration.nextElement()).onRender(lastFrame);
		}
	}

	final void notifyEnd(int lastFrame) {
		// solo recorre los observadores, sin avisarles
		Enumeration enumeration = listeners.elements();
		while (enumeration.hasMoreElements()) {
			enumeration.nextElement();
		}
	}

	public final void addListener(RenderListener l) {
		this.listeners.add(l);
	}

	public final void removeListener(RenderListener l) {
		this.listeners.remove(l);
	}

	public final void register() {
		InputDispatcher.getInstance().addListener(this);
	}

	public final void unregister() {
		InputDispatcher.getInstance().removeListener(this);
	}

	public int viewportX;
	public int viewportY;
	public int viewportWidth;
	public int viewportHeight;

	public final void setViewport(int x, int y, int width, int height) {
		this.viewportX = x;
		this.viewportY = y;
		this.viewportWidth = width;
		this.viewportHeight = height;
	}

	/**
	 * Float division, so a 240x320 viewport gives 0.75; a zero height gives an infinite or NaN
	 * ratio rather than an exception.
	 */
	public final float getAspectRatio() {
		float aspectRatio;
		return aspectRatio = (float) this.viewportWidth / this.viewportHeight;
	}

	/**
	 * Radians: pi/4, which applyCamera turns into 45 degrees.
	 */
	public final float getFieldOfView() {
		return 0.7853982f;
	}

	public final float getNearClip() {
		return 1.0f;
	}

	public final float getFarClip() {
		return 60.0f;
	}

	/**
	 * setPerspective takes the vertical field of view in degrees, hence the conversion 0.7853982 *
	 * 180 / pi = 45; the aspect comes from the current viewport, so setViewport must come first.
	 */
	public final void applyCamera(Camera camera) {
		camera.getProjection(new float[4]);
		camera.setPerspective(this.getFieldOfView() * 180.0f / (float) Math.PI,
				this.getAspectRatio(), this.getNearClip(), this.getFarClip());
	}

	/**
	 * Re-fetches the Graphics3D singleton only when one was already obtained; before the first
	 * loadScene it does nothing.
	 */
	public final void resetGraphics3D() {
		if (this.graphics3D != null) {
			this.graphics3D = Graphics3D.getInstance();
		}
	}

	/**
	 * Graphics3D is created lazily here. render draws the red fallback until this has loaded a
	 * scene.
	 */
	public final void loadScene(String scenario) {
		System.gc();
		if(graphics3D == null){
			graphics3D = Graphics3D.getInstance();
		}
		// enlaza y libera el destino antes de cargar la escena
		graphics3D.bindTarget(GameScreen.getInstance().graphics);
		graphics3D.releaseTarget();
		// A load failure is only printed and leaves scene null; the viewport is still reset to the
		// full screen.
		try {
			this.scene = this.loadWorld(scenario);
		} catch (Exception e) {
			Exception ex = e;
			e.printStackTrace();
		}

		// ancho y alto de la pantalla
		this.setViewport(0, 0, GameScreen.getInstance().getWidth(),
				GameScreen.getInstance().getHeight());
		System.gc();
	}

	public final void release() {
		this.unloadScene();
	}

	/**
	 * This runs synchronously from loadWorldWithParams. The first Object3D in the file must be the
	 * World. If the load fails, the error is printed and world stays null.
	 */
	public final void run() {
		long fm = Runtime.getRuntime().freeMemory();
		Object3D[] resources = null;
		try {
			// A first object that is not a World throws ClassCastException, which is caught below
			// like any other load error.
			resources = Loader.load(this.modelPath);
			this.world = (World) resources[0];
		} catch (Exception e) {
			Exception ex = e;
			e.printStackTrace();
		}
		fm = Runtime.getRuntime().freeMemory();
		fm = 0L;
	}

	public final World loadWorld(String path) {
		return this.loadWorldWithParams(path, null, 0.0f, 0.0f, 0.0f);
	}

	public final World loadWorldWithParams(String path, Tween x, float y, float z,
			float w) {
		this.modelPath = path;		
		// Cleared before run so that a failed load returns null instead of a previously loaded
		// world.
		this.world = null;
		// run is called directly, so the load completes on this thread before the method returns.
		run();		
		return this.world;
	}

	public final void onInput(int repaintFlags) {
		// Renders while the timer runs; while paused, it renders only if the tick differs from the
		// last frame drawn. For example, paused at 5000 with lastFrame at 4980 renders once, then
		// lastFrame is 5000 and further input is ignored until resume.
		if (!this.timer.isPaused()
				|| this.lastFrame != this.timer.getTicks()) {
			this.render(repaintFlags);
		}
	}

	/**
	 * Sets the tick of the last rendered frame.
	 */
	public final void setTime(int ticks) {
		this.lastFrame = ticks;
	}

	public final void render(int i) {
		// Read once so that animation and every listener see the same tick for this frame.
		this.lastFrame = this.timer.getTicks();
		Graphics graphics = GameScreen.getInstance().graphics;
		this.notifyBegin(this.lastFrame);

		// sin Graphics3D o sin escena se dibuja un rectángulo rojo
		if (this.graphics3D == null || this.scene == null) {
			int w = GameScreen.getInstance().getWidth();
			int h = GameScreen.getInstance().getHeight();
			GameScreen.getInstance().graphics.setClip(0, 0, w, h);
			GameScreen.getInstance().graphics.setColor(155,20,20);
			// Leaves a 10-pixel strip uncovered at the right and bottom edges.
			GameScreen.getInstance().graphics.fillRect(0, 0, w-10, h-10);
			this.notifyUpdate(this.lastFrame);
			return;
		}
		
		// M3G animate takes world time in milliseconds, and GameTimer counts milliseconds since
		// reset minus paused time.
		this.scene.animate(this.lastFrame);
		// The bind must come before setViewport and render; the finally block releases it even if
		// rendering throws, and in that case notifyUpdate is skipped.
		this.graphics3D.bindTarget(graphics);

		try {
			this.graphics3D.setViewport(this.viewportX, this.viewportY, this.viewportWidth, this.viewportHeight);
			this.graphics3D.render(this.scene);
			this.notifyEnd(this.lastFrame);
		} finally {
			this.graphics3D.releaseTarget();
		}

		// Listeners run only after releaseTarget, so the Graphics is no longer bound to Graphics3D
		// when they draw.
		this.notifyUpdate(this.lastFrame);
	}

	private void unloadScene() {
		this.disposeGroup(this.scene);
		this.scene = null;
		System.gc();
	}

	public final void releaseWorld(World rootNode) {
		// Detaching the background first keeps it out of the reference walk in disposeGroup, so
		// its own references are left untouched.
		rootNode.setBackground(null);
		this.disposeGroup(rootNode);
	}

	public final void releaseGroup(Group node) {
		this.disposeGroup(node);
	}

	private void disposeGroup(Group root) {
		long ini = Runtime.getRuntime().freeMemory();
		// References are stripped before children are detached, because the children are among the
		// references that getReferences reports.
		releaseReferences(root);
		removeChildren(root);
		System.gc();		
	}

	private void removeChildren(Group root) {
		// Always takes child 0 until none remain; nested groups are emptied before they are
		// detached, so the whole subtree is disconnected.
		while (root.getChildCount() > 0) {
			Node curNode;
			if (((curNode = root.getChild(0)) instanceof Group)) {
				Group g = (Group) curNode;
				if (g.getChildCount() > 0) {
					this.removeChildren(g);
				}
			}
			root.removeChild(curNode);
		}
	}

	private void releaseReferences(Object3D node) {
		int n;
		// getReferences(null) only returns the count; the second call fills an array of that size.
		if ((n = node.getReferences(null)) > 0) {
			Object3D[] obj = new Object3D[n];
			node.getReferences(obj);
			for (int j = 0; j < n; ++j) {
				Object3D k = obj[j];

				// Removing index 0 repeatedly empties the track list, since each removal shifts
				// the rest down.
				while (k.getAnimationTrackCount() > 0) {
					k.removeAnimationTrack(k.getAnimationTrack(0));
				}

				// SkinnedMesh is a subclass of Mesh, so the cast holds for both.
				if (k instanceof Mesh || k instanceof SkinnedMesh) {
					this.clearAppearances((Mesh) k);
				}

				// The recursion follows the reference graph, so an object shared by several
				// parents is visited once per parent.
				this.releaseReferences(k);
			}
		}
	}

	private void clearAppearances(Mesh m) {
		// For each submesh, the Appearance has texture unit 0, material, polygon mode, fog and
		// compositing mode cleared, then the slot is set to null even when it was already empty.
		for (int j = 0; j < m.getSubmeshCount(); ++j) {
			Object obj;
			if ((obj = m.getAppearance(j)) != null) {
				Appearance a = (Appearance) obj;

				a.setTexture(0, null);				
				a.setMaterial(null);
				a.setPolygonMode(null);
				a.setFog(null);
				a.setCompositingMode(null);
			}
			m.setAppearance(j, null);
		}
	}

}
