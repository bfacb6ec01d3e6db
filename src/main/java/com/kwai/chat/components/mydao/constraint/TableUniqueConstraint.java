/*
 * Collects the column names of a table-level UNIQUE constraint and turns them into SQL; the
 * constructor sets the inherited type code to 1.
 */
package com.kwai.chat.components.mydao.constraint;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TableUniqueConstraint extends TableConstraint {
    private List<String> uniqueColumnNames;

    public TableUniqueConstraint() {
        type = 1;
    }

    /**
     * Null or empty names are skipped, so the list remains null if no valid name was added.
     */
    public void addUniqueColumnName(String columnName) {
        if (!TextUtils.isEmpty(columnName)) {
            if (uniqueColumnNames == null) {
                uniqueColumnNames = new ArrayList<>();
            }
            uniqueColumnNames.add(columnName);
        }
    }

    public List<String> getUniqueColumnNames() {
        return uniqueColumnNames;
    }

    /**
     * With names "a","b" the result is " UNIQUE (a,b)"; with no accepted name it is null.
     */
    @Override
    public String getSqlString() {
        if (uniqueColumnNames != null) {
            StringBuilder sb = new StringBuilder(uniqueColumnNames.size() * 10 + 16);
            sb.append(" UNIQUE ")
              .append("(")
              .append(TextUtils.join(",", uniqueColumnNames))
              .append(")");
            return sb.toString();
        }
        return null;
    }
}
