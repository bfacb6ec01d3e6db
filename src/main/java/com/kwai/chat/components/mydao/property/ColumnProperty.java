package com.kwai.chat.components.mydao.property;

import android.text.TextUtils;

import com.kwai.chat.components.mydao.constraint.ColumnConstraint;

import java.util.ArrayList;
import java.util.List;

/** One column of a table: name, SQL type, constraints, and its index in the table's projection. */
public class ColumnProperty {
    private final String columnName;
    private final String dataType;
    private final List<ColumnConstraint> constraints = new ArrayList<>();
    private int columnIndex = -1;

    public ColumnProperty(String columnName, String dataType) {
        this.columnName = columnName;
        this.dataType = dataType;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getDataType() {
        return dataType;
    }

    /** A column needs a name and a type. */
    public boolean isValid() {
        return !TextUtils.isEmpty(columnName) && !TextUtils.isEmpty(dataType);
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public ColumnProperty addColumnConstraint(ColumnConstraint constraint) {
        if (constraint != null) {
            constraints.add(constraint);
        }
        return this;
    }

    /** The SQL of the column's constraints, one after another; "" when it has none. */
    public String getConstraintSqlString() {
        StringBuilder sb = new StringBuilder();
        for (ColumnConstraint constraint : constraints) {
            String sql = constraint.getSqlString();
            if (!TextUtils.isEmpty(sql)) {
                sb.append(sql);
            }
        }
        return sb.toString();
    }
}
