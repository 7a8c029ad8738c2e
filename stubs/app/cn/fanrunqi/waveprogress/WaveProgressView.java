package cn.fanrunqi.waveprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the wave progress view of the cn.fanrunqi.waveprogress library, which no registry
 * here serves. It keeps only the members GifDetailsActivity calls: the view fills up to the
 * current level with a wave on top and writes the given text in the middle.
 */
public class WaveProgressView extends View {

    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mMaxProgress = 100;
    private int mCurrent;
    private String mText = "";
    private float mWaveHeight = 15;
    private float mWaveWidth = 70;
    private int mWaveSpeed = 80;
    private float mWaveShift;

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWavePaint.setColor(Color.BLUE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
    }

    /** Sets the level and the text, and redraws the view. */
    public void setCurrent(int current, String text) {
        mCurrent = current;
        mText = text;
        postInvalidate();
    }

    public void setText(String color, int size) {
        mTextPaint.setColor(Color.parseColor(color));
        mTextPaint.setTextSize(size);
    }

    public void setWaveColor(String color) {
        mWavePaint.setColor(Color.parseColor(color));
    }

    public void setWave(float waveHeight, float waveWidth) {
        mWaveHeight = waveHeight;
        mWaveWidth = waveWidth;
    }

    public void setmWaveSpeed(int waveSpeed) {
        mWaveSpeed = waveSpeed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float level = height - height * Math.min(mCurrent, mMaxProgress) / (float) mMaxProgress;
        mPath.reset();
        mPath.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            double phase = 2 * Math.PI * (x + mWaveShift) / mWaveWidth;
            mPath.lineTo(x, level + (float) (mWaveHeight / 2 * Math.sin(phase)));
        }
        mPath.lineTo(width, height);
        mPath.close();
        canvas.drawPath(mPath, mWavePaint);
        canvas.drawText(mText, width / 2f, height / 2f, mTextPaint);
        if (mCurrent < mMaxProgress) {
            mWaveShift += mWaveSpeed / 10f;
            postInvalidateDelayed(mWaveSpeed);
        }
    }
}
