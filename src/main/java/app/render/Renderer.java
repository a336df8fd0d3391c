/*
 * Contract for drawing a bitmap frame onto a canvas with a paint inside set bounds.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface Renderer {

    void draw(Canvas canvas, Paint paint, Bitmap frame);

    void setBounds(Rect frame);
}
