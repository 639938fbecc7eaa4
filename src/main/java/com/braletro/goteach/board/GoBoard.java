package com.braletro.goteach.board;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws a DefaultBoardModel: lines, star points, stones with their move numbers, labels on empty
 * points and the touch cursor. Each point owns a grid x grid cell, the cells starting at offsetX,
 * offsetY, so point (x, y) sits at the centre of its cell: offsetX + (x + 0.5) * grid pixels;
 * pointer pixels are turned back into points (the cell they fall in) for the IGridListener.
 */
public class GoBoard extends View {

    private static final int BOARD_COLOR = 0xFFDCB468;
    private static final int LABEL_COLOR = 0xFFC62828;

    private final DefaultBoardModel model;
    private final int grid;
    private final int offsetX;
    private final int offsetY;
    private IGridListener gridListener;
    private int touchX = -1;
    private int touchY = -1;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GoBoard(Context context, DefaultBoardModel model, int grid, int offsetX, int offsetY) {
        super(context);
        this.model = model;
        this.grid = grid;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        updateGoBoardOption();
    }

    /**
     * The points this board draws.
     */
    public DefaultBoardModel getModel() {
        return model;
    }

    public void setGridListener(IGridListener gridListener) {
        this.gridListener = gridListener;
    }

    /**
     * Puts the cursor on point (x, y); a point off the board hides it.
     */
    public void setTouchPosition(int x, int y) {
        touchX = x;
        touchY = y;
    }

    /**
     * Sizes the pens and fonts from the grid; called before the board is drawn again.
     */
    public void updateGoBoardOption() {
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(Math.max(1f, grid / 30f));
        stonePaint.setStrokeWidth(Math.max(2f, grid / 20f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(grid * 0.45f);
    }

    public void pointerPressed(int px, int py) {
        if (gridListener != null) {
            gridListener.touchPressed(toPoint(px, offsetX), toPoint(py, offsetY));
        }
    }

    public void pointerMoved(int px, int py) {
        if (gridListener != null) {
            gridListener.touchMoved(toPoint(px, offsetX), toPoint(py, offsetY));
        }
    }

    /**
     * A release on the board plays there; off the board it only hides the cursor.
     */
    public void pointerReleased(int px, int py) {
        int x = toPoint(px, offsetX);
        int y = toPoint(py, offsetY);
        if (x < 0 || y < 0) {
            setTouchPosition(-1, -1);
            postInvalidate();
        } else if (gridListener != null) {
            gridListener.touchReleased(x, y);
        }
    }

    /**
     * The point whose cell holds pixel p, or -1 when that is off the board.
     */
    private int toPoint(int p, int offset) {
        int i = (int) Math.floor((p - offset) / (float) grid);
        return i >= 0 && i < model.getSize() ? i : -1;
    }

    private float centre(int i, int offset) {
        return offset + (i + 0.5f) * grid;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = model.getSize();
        canvas.drawColor(BOARD_COLOR);
        for (int i = 0; i < size; i++) {
            canvas.drawLine(centre(0, offsetX), centre(i, offsetY), centre(size - 1, offsetX), centre(i, offsetY), linePaint);
            canvas.drawLine(centre(i, offsetX), centre(0, offsetY), centre(i, offsetX), centre(size - 1, offsetY), linePaint);
        }
        if (size == 19) {
            stonePaint.setStyle(Paint.Style.FILL);
            stonePaint.setColor(Color.BLACK);
            for (int y = 3; y < size; y += 6) {
                for (int x = 3; x < size; x += 6) {
                    canvas.drawCircle(centre(x, offsetX), centre(y, offsetY), grid / 8f, stonePaint);
                }
            }
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textShift = -(fm.ascent + fm.descent) / 2;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                GoPoint point = model.getPoint(x, y);
                float cx = centre(x, offsetX);
                float cy = centre(y, offsetY);
                if (point.getPlayer() != 0) {
                    boolean black = point.getPlayer() == 1;
                    stonePaint.setStyle(Paint.Style.FILL);
                    stonePaint.setColor(black ? Color.BLACK : Color.WHITE);
                    canvas.drawCircle(cx, cy, grid * 0.47f, stonePaint);
                    if (!black) {
                        stonePaint.setStyle(Paint.Style.STROKE);
                        stonePaint.setColor(Color.DKGRAY);
                        canvas.drawCircle(cx, cy, grid * 0.47f, stonePaint);
                    }
                    if (point.getNumber() > 0) {
                        textPaint.setColor(black ? Color.WHITE : Color.BLACK);
                        canvas.drawText(String.valueOf(point.getNumber()), cx, cy + textShift, textPaint);
                    }
                } else if (point.getLabel() != null && !point.getLabel().isEmpty()) {
                    // a patch of board under the label keeps the lines and star points off it
                    stonePaint.setStyle(Paint.Style.FILL);
                    stonePaint.setColor(BOARD_COLOR);
                    canvas.drawCircle(cx, cy, grid * 0.3f, stonePaint);
                    textPaint.setColor(LABEL_COLOR);
                    canvas.drawText(point.getLabel(), cx, cy + textShift, textPaint);
                }
            }
        }
        if (touchX >= 0 && touchY >= 0 && touchX < size && touchY < size) {
            stonePaint.setStyle(Paint.Style.STROKE);
            stonePaint.setColor(LABEL_COLOR);
            canvas.drawCircle(centre(touchX, offsetX), centre(touchY, offsetY), grid * 0.47f, stonePaint);
        }
    }
}
