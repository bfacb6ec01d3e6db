/*
 * Describes one index of a table as plain data: a name, a unique flag, column names in the order
 * they are added, and an optional WHERE clause. None of these values is checked.
 */
package com.kwai.chat.components.mydao.property;

import java.util.ArrayList;
import java.util.List;

/** An index of a table: its name, whether it is unique, its columns in order, and an optional WHERE. */
public class IndexProperty {
    private final String indexName;
    private final boolean unique;
    private final List<String> indexColumnNameList = new ArrayList<>();
    private String whereClause;

    public IndexProperty(String indexName, boolean unique) {
        this.indexName = indexName;
        this.unique = unique;
    }

    public String getIndexName() {
        return indexName;
    }

    public boolean isUnique() {
        return unique;
    }

    /**
     * Column order follows the order of the calls, and null or repeated names are stored as given.
     */
    public IndexProperty addIndexColumnName(String columnName) {
        indexColumnNameList.add(columnName);
        return this;
    }

    /**
     * Returns the list itself, so a caller's changes to it change this index.
     */
    public List<String> getIndexColunmNameList() {
        return indexColumnNameList;
    }

    public void setWhereClause(String whereClause) {
        this.whereClause = whereClause;
    }

    public String getWhereClause() {
        return whereClause;
    }
}
