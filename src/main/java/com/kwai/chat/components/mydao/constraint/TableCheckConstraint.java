/*
 * Holds a table-level CHECK constraint: the constructor keeps the expression as given and sets the
 * inherited type code to 4, and getSqlString produces the clause.
 */
package com.kwai.chat.components.mydao.constraint;

import android.text.TextUtils;

public class TableCheckConstraint extends TableConstraint {
    private String checkExpression;

    public TableCheckConstraint(String checkExpression) {
        super();
        type = 4;
        this.checkExpression = checkExpression;

    }

    public String getCheckExpression() {
        return checkExpression;
    }

    /**
     * Yields null for a null or empty expression; otherwise it wraps the expression with a leading
     * space, so "a < b" becomes " CHECK (a < b)".
     */
    @Override
    public String getSqlString() {
        if (!TextUtils.isEmpty(checkExpression)) {
            StringBuilder sb = new StringBuilder(checkExpression.length() + 16);
            sb.append(" CHECK ")
              .append("(")
              .append(checkExpression)
              .append(")");
            return sb.toString();
        }
        return null;
    }
}
