/*
 * Builds a table-level FOREIGN KEY clause. Column names are collected one at a time and an
 * optional REFERENCES target is set separately, then getSqlString joins them into SQL text. The
 * constructor sets the inherited type code to 3.
 */
package com.kwai.chat.components.mydao.constraint;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TableForeignKeyConstraint extends TableConstraint{
    private String foreignKeyClause;
    private List<String> foreignKeyColumnNames;

    public TableForeignKeyConstraint() {
        type = 3;
    }

    public String getForeignKeyClause() {
        return foreignKeyClause;
    }

    public void setForeignKeyClause(String foreignKeyClause) {
        this.foreignKeyClause = foreignKeyClause;
    }

    /**
     * Null or empty names are dropped, and the list is created only on the first accepted name, so
     * it stays null until then.
     */
    public void addForeignKeyColumnName(String columnName) {
        if (!TextUtils.isEmpty(columnName)) {
            if (foreignKeyColumnNames == null) {
                foreignKeyColumnNames = new ArrayList<>();
            }
            foreignKeyColumnNames.add(columnName);
        }
    }

    /**
     * Returns the live list itself, or null when no name has been accepted.
     */
    public List<String> getForeignKeyColumnNames() {
        return foreignKeyColumnNames;
    }

    /**
     * Null when no column was accepted; otherwise columns "a","b" with clause "p(x,y)" give "
     * FOREIGN KEY (a,b) REFERENCES p(x,y)", and an empty clause leaves out the REFERENCES part.
     */
    @Override
    public String getSqlString() {
        if (foreignKeyColumnNames != null) {
            StringBuilder sb = new StringBuilder(foreignKeyColumnNames.size() * 10 + 16);
            sb.append(" FOREIGN KEY ")
              .append("(")
              .append(TextUtils.join(",", foreignKeyColumnNames))
              .append(")");
            if (!TextUtils.isEmpty(foreignKeyClause)) {
                sb.append(" REFERENCES ")
                  .append(foreignKeyClause);
            }
            return sb.toString();
        }
        return null;
    }
}
