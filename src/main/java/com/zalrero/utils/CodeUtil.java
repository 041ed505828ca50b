package com.zalrero.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * The picture captcha. createBitmap() draws a new random code of 4 characters with noise lines;
 * getCode() returns the code last drawn, which the screens compare with what the user typed.
 */
public class CodeUtil {

    /**
     * Digits and letters without the look-alikes 0/O/o, 1/l/I.
     */
    private static final char[] CHARS = {
            '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't',
            'u', 'v', 'w', 'x', 'y', 'z',
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S',
            'T', 'U', 'V', 'W', 'X', 'Y', 'Z'
    };

    private static final int CODE_LENGTH = 4;
    private static final int LINE_NUMBER = 3;
    private static final int WIDTH = 210;
    private static final int HEIGHT = 80;
    private static final int FONT_SIZE = 50;
    private static final int BASE_PADDING_LEFT = 10;
    private static final int RANGE_PADDING_LEFT = 15;
    private static final int BASE_PADDING_TOP = 50;
    private static final int RANGE_PADDING_TOP = 20;
    private static final int DEFAULT_COLOR = 0xdf;

    private static CodeUtil codeUtil;

    private final Random random = new Random();
    private String code;
    private int paddingLeft;

    public static synchronized CodeUtil getInstence() {
        if (codeUtil == null) {
            codeUtil = new CodeUtil();
        }
        return codeUtil;
    }

    /**
     * Makes a new code and returns its picture; the previous code is no longer valid.
     */
    public Bitmap createBitmap() {
        paddingLeft = 0;
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        code = createCode();
        canvas.drawColor(Color.rgb(DEFAULT_COLOR, DEFAULT_COLOR, DEFAULT_COLOR));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(FONT_SIZE);
        for (int i = 0; i < code.length(); i++) {
            randomTextStyle(paint);
            paddingLeft += BASE_PADDING_LEFT + random.nextInt(RANGE_PADDING_LEFT);
            int paddingTop = BASE_PADDING_TOP + random.nextInt(RANGE_PADDING_TOP);
            canvas.drawText(String.valueOf(code.charAt(i)), paddingLeft, paddingTop, paint);
            paddingLeft += FONT_SIZE / 2;
        }
        for (int i = 0; i < LINE_NUMBER; i++) {
            drawLine(canvas, paint);
        }
        return bitmap;
    }

    /**
     * The code shown by the last createBitmap(), or null before the first one.
     */
    public String getCode() {
        return code;
    }

    private String createCode() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return builder.toString();
    }

    private void drawLine(Canvas canvas, Paint paint) {
        int startX = random.nextInt(WIDTH);
        int startY = random.nextInt(HEIGHT);
        int stopX = random.nextInt(WIDTH);
        int stopY = random.nextInt(HEIGHT);
        paint.setStrokeWidth(1);
        paint.setColor(randomColor());
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    private int randomColor() {
        // Dark enough to read on the light grey ground.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }

    private void randomTextStyle(Paint paint) {
        paint.setColor(randomColor());
        paint.setFakeBoldText(random.nextBoolean());
        float skewX = random.nextInt(11) / 10f;
        paint.setTextSkewX(random.nextBoolean() ? skewX : -skewX);
    }
}
