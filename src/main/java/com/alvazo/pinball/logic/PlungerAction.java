/*
 * Registers with the bumper table's rules as a collider that moves a hit ball to the contact
 * point. On each update it reschedules itself and reports whether it was pressed.
 */
package com.alvazo.pinball.logic;

public final class PlungerAction extends BaseObstacle
{
	private boolean pressed = false;

	public final boolean register()
	{
		enabled = true;
		Game.getBumperTable().rules.addCollider(this);
		return true;
	}

	public final void respond(Canvas ball, Contact note)
	{
		ball.setPosition(note.point);
	}

	public final void update()
	{
		BumperTable game = Game.getBumperTable();
        Game.getScheduler().add(this);

		if (pressed)
		{
			game.onPlungerPress();
		}
		else
		{
			game.onPlungerRelease();
		}
	}

	public final void press() { pressed = true; }
}
