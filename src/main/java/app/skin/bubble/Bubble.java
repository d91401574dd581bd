/*
 * One circular bubble drawn around a View. The constructor picks a random starting point around
 * the view's centre, within half of its larger measured dimension, and copies it as the current
 * position. It also takes the movement centre from the BubbleConfig and draws a random offset
 * below three times the configured size. draw() paints a filled, anti-aliased circle at the
 * current position with the current radius and alpha.
 */
package app.skin.bubble;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

import java.util.Random;

public class Bubble {
    private BubbleConfig config;
    private Point origin;//气泡初始位置
    private Point position;//气泡当前位置
    private Point center;//气泡运动中心

    private int alpha = 0;//透明度
    private float radius = 0;//半径
    private float offset = 0;

    public Bubble(View view, BubbleConfig bubbleConfig) {
        this.config = bubbleConfig;
        origin = randomPointAround(view);
        center = bubbleConfig.getCenter();
        // Random.nextInt needs a positive bound, so the config size must be at least 1.
        offset = new Random().nextInt(bubbleConfig.getSize() * 3);
        position = new Point(origin);
    }



    /**
     * 获取view周围随机一点
     */
    public Point randomPointAround(View view) {
        Random random = new Random();
        //随机rho
        int maxRho = Math.max(view.getMeasuredWidth(), view.getMeasuredHeight()) / 2;
        // Example: a 400x300 view gives maxRho 200, so rho is 0..199 and the point lies within
        // that distance of (200,150). A view at most 1 px in both dimensions gives maxRho 0, and
        // nextInt throws.
        float rho = random.nextInt(maxRho);
        //随机角度
        Double theta = 2 * Math.PI * random.nextFloat();
        //改用极坐标系
        return new Point((int) (rho * Math.cos(theta)) + view.getMeasuredWidth() / 2,
                (int) (rho * Math.sin(theta)) + view.getMeasuredHeight() / 2);
    }

    /**
     * 获取气泡的配置
     *
     * @return 气泡配置
     */
    public BubbleConfig getConfig() {
        return config;
    }

    /**
     * 气泡的绘制函数
     *
     * @param canvas 画布
     */
    public void draw(Canvas canvas) {
        if (config == null) {
            return;
        }
        // Restoring to the saved count returns the canvas to the state it had before this call.
        int state = canvas.save();
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(config.getRadius());
        paint.setAlpha(alpha);
        canvas.drawCircle(position.x, position.y, radius, paint);
        canvas.restoreToCount(state);
    }
}
