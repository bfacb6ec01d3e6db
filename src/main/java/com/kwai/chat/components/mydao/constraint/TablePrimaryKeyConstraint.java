/*
 * Gathers the columns of a composite table-level primary key and renders them as a PRIMARY KEY
 * clause; the constructor sets the inherited type code to 2.
 */
package com.kwai.chat.components.mydao.constraint;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TablePrimaryKeyConstraint extends TableConstraint {
    private List<String> primaryKeyColumnNames;

    public TablePrimaryKeyConstraint() {
        type = 2;
    }

    /**
     * Ignores null or empty names and creates the list lazily; duplicates are kept in insertion
     * order.
     */
    public void addPrimaryKeyColumnName(String columnName) {
        if (!TextUtils.isEmpty(columnName)) {
            if (primaryKeyColumnNames == null) {
                primaryKeyColumnNames = new ArrayList<>();
            }
            primaryKeyColumnNames.add(columnName);
        }
    }

    public List<String> getPrimaryKeyColumnNames() {
        return primaryKeyColumnNames;
    }


    /**
     * Returns null until a name is accepted; columns "a" and "b" give " PRIMARY KEY (a,b)".
     */
    @Override
    public String getSqlString() {
        if (primaryKeyColumnNames != null) {
            StringBuilder sb = new StringBuilder(primaryKeyColumnNames.size() * 10 + 16);
            sb.append(" PRIMARY KEY ")
              .append("(")
              .append(TextUtils.join(",", primaryKeyColumnNames))
              .append(")");
            return sb.toString();
        }
        return null;
    }
}
