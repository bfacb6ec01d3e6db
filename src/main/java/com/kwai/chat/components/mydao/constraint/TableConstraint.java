package com.kwai.chat.components.mydao.constraint;

/**
 * A constraint on a whole table, written after its columns in CREATE TABLE. type tells which:
 * 1 unique, 2 primary key, 3 foreign key, 4 check.
 */
public abstract class TableConstraint {
    protected int type;

    public int getType() {
        return type;
    }

    /** The constraint's SQL, or null when it has nothing to say. */
    public abstract String getSqlString();
}
