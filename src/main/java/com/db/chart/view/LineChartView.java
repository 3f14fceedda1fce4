/*
 * Draws each line-chart series as a stroked path and builds square touch regions around its
 * points. The constructor fixes a vertical orientation and reads the point radius from resources.
 * onAttachedToWindow creates the paints in style, and e then reuses the one linePaint for every
 * set, resetting its color, width, alpha, shadow and path effect each time. Sets with the f flag
 * are drawn as cubic curves whose control points come from neighbouring points; other sets are
 * drawn as straight segments.
 */
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Objects;

public class LineChartView extends ChartView {

    public class Style {
        public Paint fillStrokePaint;
        public Paint strokePaint;
        public Paint linePaint;
        public Paint fillPaint;
    }

    /**
     * The holder object stays the same for the view's life; only its paint fields are replaced on
     * attach and detach.
     */
    public final Style style;

    /**
     * Radius of each point.
     */
    public float pointRadius;

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(Orientation.VERTICAL);

        context.getTheme().obtainStyledAttributes(attrs, z2.a_2.a, 0, 0).recycle();

        style = new Style();

        // getDimension returns a pixel value, so the radius follows the device density; it sizes
        // the touch squares built by a.
        pointRadius = getResources().getDimension(2131165377);

    }

    /**
     * Returns one region list per set, in set order, with one square per point of side 2 * pointRadius
     * centred on it. Edges are truncated to int, so pointRadius = 7.5 at (100, 50) gives (92, 42, 107, 57).
     * An empty set adds an empty list.
     */
    @Override
    public ArrayList<ArrayList<Region>> a(ArrayList<w2.b_2> series) {
        ArrayList<ArrayList<Region>> setsRegions = new ArrayList<>(series.size());

        for (w2.b_2 set : series) {
            ArrayList<Region> regionsList = new ArrayList<>(set.d());

            for (w2.a_2 point : set.a) {
                float left = point.c - pointRadius;
                float top = point.d - pointRadius;
                float right = point.c + pointRadius;
                float bottom = point.d + pointRadius;
                Region region = new Region((int)left, (int)top, (int)right, (int)bottom);
                regionsList.add(region);
            }

            setsRegions.add(regionsList);

        }

        return setsRegions;
    }

    @Override
    public void e(Canvas canvas, ArrayList<w2.b_2> series) {
        for (w2.b_2 seriesItem : series) {
            // Every series entry must be this type, or the cast throws ClassCastException before
            // anything is drawn for that set.
            w2.c_2 set = (w2.c_2)seriesItem;
            // Sets whose c flag is false are skipped and draw nothing.
            if (set.c) {
                style.linePaint.setColor(set.e);
                style.linePaint.setStrokeWidth(set.d);
                // Alpha is the set's b scaled to 0-255 and truncated, so b = 0.4 gives 102. It is
                // applied after setColor, because setColor also sets the alpha from the color.
                style.linePaint.setAlpha((int)(set.b * 255));
                // The shadow color's alpha is the smaller of that scaled alpha and h[0], with h[1]
                // to h[3] as red, green and blue: b = 0.4 and h[0] = 200 give alpha 102.
                style.linePaint.setShadowLayer(0, 0, 0, Color.argb((int)(set.b * 255) < set.h[0] ? (int)(set.b * 255) : set.h[0],  set.h[1],  set.h[2],  set.h[3]));
                // linePaint is shared by all sets, so clearing the path effect keeps an earlier
                // setting from carrying over.
                style.linePaint.setPathEffect(null);
                if (set.f) {
                    float innerTop = getInnerChartBottom();
                    Path underPath = new Path();
                    Path path = new Path();
                    path.moveTo(set.a(0).c, set.a(0).d);
                    underPath.moveTo(set.a(0).c, set.a(0).d);
                    // Each step adds one cubic segment between neighbouring points, so n points
                    // give n - 1 segments, and a single point draws only the initial move.
                    for (int i = 0; i < set.d() - 1; i++) {
                        float p0x = set.a(i).c;
                        float p0y = set.a(i).d;

                        if (p0y < innerTop) innerTop = p0y;

                        float p1x = set.a(i + 1).c;
                        float p1y = set.a(i + 1).d;

                        // clampIndex clamps the neighbour indexes at both ends. In the first segment p1 -
                        // p0 is used, and in the last one p_last - p_i is used.
                        float sub1x = p1x - set.a(clampIndex(set.d(), i - 1)).c;
                        float sub1y = p1y - set.a(clampIndex(set.d(), i - 1)).d;

                        float sub2x = set.a(clampIndex(set.d(), i + 2)).c - p0x;
                        float sub2y = set.a(clampIndex(set.d(), i + 2)).d - p0y;

                        // Each control point sits 0.15 of its neighbour span away from its end.
                        // For x values 0, 10, 20, 30 and i = 0, sub1x = 10 - 0 = 10 and sub2x = 20
                        // - 0 = 20, so the control x values are 1.5 and 10 - 3 = 7.
                        float controlp1x = p0x + 0.15f * sub1x;
                        float controlp1y = p0y + 0.15f * sub1y;

                        float controlp2x = p1x - 0.15f * sub2x;
                        float controlp2y = p1y - 0.15f * sub2y;

                        path.cubicTo(controlp1x,controlp1y,controlp2x,controlp2y,p1x,p1y);
                        underPath.cubicTo(controlp1x,controlp1y,controlp2x,controlp2y,p1x,p1y);
                    }
                    canvas.drawPath(path, style.linePaint);

                } else {
                    float innerTop = getInnerChartBottom();
                    Path underPath = new Path();
                    Path path = new Path();
                    for (int i = 0; i < set.d(); i++) {
                        float xx = set.a(i).c;
                        float yy = set.a(i).d;
                        if (yy < innerTop) innerTop = yy;
                        // The first point starts the path with moveTo and each later point adds a
                        // straight segment, so an empty set draws an empty path.
                        if (i == 0) {
                            path.moveTo(xx, yy);
                            underPath.moveTo(xx, yy);
                        } else {
                            path.lineTo(xx, yy);
                            underPath.lineTo(xx, yy);
                        }
                    }

                    canvas.drawPath(path, style.linePaint);
                }

                // every entry of a line set has to be a non-null point
                for (int i = 0; i < set.d(); i++) {
                    Objects.requireNonNull((w2.d_2) set.a(i));
                }
            }
        }
    }
    @Override
    public void onAttachedToWindow() {
        // The paints are created anew on every attach. Because e reads style.linePaint, drawing
        // needs the view to be attached.
        super.onAttachedToWindow();

        style.fillStrokePaint = new Paint();
        style.fillStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        style.fillStrokePaint.setAntiAlias(true);

        style.strokePaint = new Paint();
        style.strokePaint.setStyle(Paint.Style.STROKE);
        style.strokePaint.setAntiAlias(true);

        style.linePaint = new Paint();
        style.linePaint.setStyle(Paint.Style.STROKE);
        style.linePaint.setAntiAlias(true);

        style.fillPaint = new Paint();
        style.fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        style.linePaint = null;
        style.fillPaint = null;
        style.fillStrokePaint = null;
    }

    // clamps an index into [0, size - 1]
    public static int clampIndex(int size, int index) {
        // Worked values: clampIndex(5, 7) is 4 and clampIndex(5, -1) is 0. With size 0 the result is -1.
        int last = size - 1;
        if (index > last) {
            return last;
        }
        if (index < 0) {
            return 0;
        }
        return index;
    }
}
