package com.woxthebox.draglistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The board of sensor columns on the sensor position screen (fragment_sensor_position). Columns,
 * drag handling, snapping and the board listener are those of draglistview's BoardView; the
 * listener adapter and the snap positions are also named through this class.
 */
public class SensorBoardView extends BoardView {

    public enum ColumnSnapPosition {
        LEFT, CENTER, RIGHT
    }

    public static abstract class BoardListenerAdapter extends BoardView.BoardListenerAdapter {
    }

    public SensorBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColumnSnapPosition(ColumnSnapPosition snapPosition) {
        setColumnSnapPosition(BoardView.ColumnSnapPosition.valueOf(snapPosition.name()));
    }
}
