/*
 * Keeps a fixed set of Petal sprites as children, each with its own random baseX, speed, sway,
 * spin and clock set by restart. Each frame a petal falls by speed times the elapsed seconds,
 * swings around baseX and turns. touch shifts the near petals and their baseX, and the falling
 * carries on from the new place.
 */
package com.Ralmenex;

import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * quantity petals of the flower image fall from startY across fieldWidth, each with its own
 * speed, sway and spin. A petal that leaves the bottom of the screen comes back at startY at a
 * new place. A touch pushes the petals within a quarter screen of it away from it.
 */
public class ParticlePetals extends Entity {

	final Random random = new Random();
	final int screenHeight;
	final float fieldWidth;
	final float startY;
	final float size;
	final float reach;

	public ParticlePetals(int screenWidth, int screenHeight, float fieldWidth, float startY, ITextureRegion region, VertexBufferObjectManager vbom, int quantity)
	{
		this.screenHeight = screenHeight;
		this.fieldWidth = fieldWidth;
		this.startY = startY;
		// A tenth of the screen width, and also the unit for speed and sway: a width of 320 gives
		// 32 here and a reach of 80.
		this.size = screenWidth / 10f;
		this.reach = screenWidth / 4f;
		for (int i = 0; i < quantity; i++)
			attachChild(new Petal(region, vbom));
	}

	public void touch(float x, float y)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			Petal petal = (Petal) getChildByIndex(i);
			// The offset runs from the petal's centre to the touch, since x and y are the sprite's
			// top-left corner.
			float dx = petal.getX() + size / 2 - x;
			float dy = petal.getY() + size / 2 - y;
			float distance = (float) Math.hypot(dx, dy);
			// A distance of zero is skipped, because push would divide by it.
			if (distance > 0 && distance < reach)
			{
				// Out to the edge of the reach, straight away from the touch.
				float push = (reach - distance) / distance;
				// baseX moves too, or the next frame would set x back from baseX. For a centre 10
				// px left of the touch with reach 80, push is 70 / 10 = 7 and x moves by -70, so
				// the centre ends 80 away.
				petal.baseX += dx * push;
				petal.setPosition(petal.getX() + dx * push, petal.getY() + dy * push);
			}
		}
	}

	class Petal extends Sprite {
		float baseX;
		float speed;
		float sway;
		float spin;
		float time;

		Petal(ITextureRegion region, VertexBufferObjectManager vbom)
		{
			super(0, 0, size, size, region, vbom);
			restart();
		}

		void restart()
		{
			baseX = random.nextFloat() * fieldWidth;
			// Between half and one and a half petal sizes per second.
			speed = size * (0.5f + random.nextFloat());
			sway = size * random.nextFloat() / 2;
			spin = 90 * (random.nextFloat() * 2 - 1);
			time = 0;
			setPosition(baseX, startY);
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed)
		{
			super.onManagedUpdate(pSecondsElapsed);
			time += pSecondsElapsed;
			float y = getY() + speed * pSecondsElapsed;
			// y is the top edge, so the petal is wholly below the screen before it restarts.
			if (y > screenHeight)
				restart();
			else
				setPosition(baseX + sway * (float) Math.sin(time * 2), y);
			setRotation(getRotation() + spin * pSecondsElapsed);
		}
	}
}
