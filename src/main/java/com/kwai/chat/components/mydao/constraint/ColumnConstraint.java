package com.kwai.chat.components.mydao.constraint;

/** A constraint on one column, written after its type in CREATE TABLE; type tells which (5 check). */
public abstract class ColumnConstraint {
    protected int type;

    public int getType() {
        return type;
    }

    /** The constraint's SQL, or null when it has nothing to say. */
    public abstract String getSqlString();
}
