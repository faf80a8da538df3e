package crop;

import android.graphics.Point;

/**
 * Moves the four crop corners along when the picture is turned.
 */
public class CornerRotation {

    /**
     * The corners (x0,y0 .. x3,y3 in the order left-top, right-top, right-bottom, left-bottom) of a
     * width x height picture, after the picture is turned clockwise by degrees (a multiple of 90)
     * and scaled; returned in the same corner order for the turned picture.
     */
    public static Point[] rotatePoints(int degrees, float scale, int[] points, int width, int height) {
        int turns = ((degrees / 90) % 4 + 4) % 4;
        Point[] moved = new Point[4];
        for (int i = 0; i < 4; i++) {
            int x = points[2 * i];
            int y = points[2 * i + 1];
            int nx;
            int ny;
            switch (turns) {
                case 1:
                    nx = height - y;
                    ny = x;
                    break;
                case 2:
                    nx = width - x;
                    ny = height - y;
                    break;
                case 3:
                    nx = y;
                    ny = width - x;
                    break;
                default:
                    nx = x;
                    ny = y;
                    break;
            }
            moved[i] = new Point(Math.round(nx * scale), Math.round(ny * scale));
        }
        // The corner that was left-bottom is left-top after a quarter turn, and so on.
        Point[] ordered = new Point[4];
        for (int i = 0; i < 4; i++) {
            ordered[i] = moved[(i + 4 - turns) % 4];
        }
        return ordered;
    }
}
