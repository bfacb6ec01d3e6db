/*
 * Represents a single column's CHECK constraint: the constructor stores the expression and sets
 * the inherited type code to 5, and getSqlString renders it as SQL text.
 */
package com.kwai.chat.components.mydao.constraint;

import android.text.TextUtils;

public class ColumnCheckConstraint extends ColumnConstraint {
    private String checkExpression;

    public ColumnCheckConstraint(String checkExpression) {
        super();
        type = 5;
        this.checkExpression = checkExpression;
    }

    public String getCheckExpression() {
        return checkExpression;
    }

    /**
     * Returns the expression wrapped as " CHECK (...)" with a leading space, so "x > 0" gives "
     * CHECK (x > 0)"; a null or empty expression yields null.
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
