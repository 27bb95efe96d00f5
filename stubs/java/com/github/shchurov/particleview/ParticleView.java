// Stands in for ParticleView: each frame it calls ParticleSystem.update with the seconds passed and draws
// every particle from the texture atlas; it keeps drawing while a system and an atlas factory are set.
package com.github.shchurov.particleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws with a plain Canvas on the UI thread and redraws itself each frame, while the library
 * renders through OpenGL.
 */
public class ParticleView extends View {
    private final RectF dst = new RectF();
    private TextureAtlasFactory factory;
    private TextureAtlas atlas;
    private ParticleSystem system;
    private long last;

    public ParticleView(Context context) {
        this(context, null);
    }

    public ParticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextureAtlasFactory(TextureAtlasFactory factory) {
        this.factory = factory;
        atlas = null;
        invalidate();
    }

    public void setParticleSystem(ParticleSystem system) {
        this.system = system;
        last = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (system == null || factory == null) {
            return;
        }
        if (atlas == null) {
            atlas = factory.createTextureAtlas();
        }
        long now = SystemClock.uptimeMillis();
        if (last != 0) {
            system.update((now - last) / 1000.0);
        }
        last = now;
        for (Particle p : system.getParticles()) {
            canvas.save();
            canvas.translate(p.getX(), p.getY());
            canvas.rotate(p.getRotation());
            dst.set(-p.width / 2f, -p.height / 2f, p.width / 2f, p.height / 2f);
            canvas.drawBitmap(atlas.bitmap, atlas.regions.get(p.getTextureIndex()), dst, null);
            canvas.restore();
        }
        postInvalidateOnAnimation();
    }
}
