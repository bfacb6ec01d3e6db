/*
 * Describes one SQLite table (its name, columns, indexes, table constraints, and flags for an
 * implicit _id key, an FTS4 virtual table and WITHOUT ROWID) and turns that description into SQL
 * statements and query projections. Columns registered through addColumnProperty are each given
 * the position they will occupy in getFullProjection, so getColumnIndex can map a name back to a
 * cursor column. The flags are read both when columns are added and when SQL or projections are
 * built, so they should be set before columns are added. Equality and hashing depend only on the
 * table name.
 */
package com.kwai.chat.components.mydao.property;

import android.text.TextUtils;

import com.kwai.chat.components.mydao.constraint.TableConstraint;
import com.kwai.chat.components.mylogger.MyAssert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 描述了表的结构
 */
public class TableProperty {
    /**
     * Fixed at construction; equals and hashCode compare only this value.
     */
    private String tableName;

    // 普通列，去掉自带索引之后的列
    private final ArrayList<ColumnProperty> columnPropertyList = new ArrayList<>();
    // 提供一个名字索引阿列的map
    private final HashMap<String, ColumnProperty> columnPropertyHashMap = new HashMap<>();

    // 索引
    private final ArrayList<IndexProperty> indexPropertyList = new ArrayList<>();

    // 是否使用fts4创建虚表
    private boolean isVirtualTableUsingFts4 = false;

    // 是否不需要rowId
    private boolean isWithoutRowId = false;

    // 是否启用默认的列_id作为表的主键
    private boolean enableDefaultPrimaryKey = true;

    /**
     * Table-level constraints appended after the column definitions in getCreateTableSql; any
     * whose SQL string is empty is skipped there.
     */
    private final ArrayList<TableConstraint> tableConstraintList = new ArrayList<>();

    public TableProperty(String tableName) {
        MyAssert.forceAssert(!TextUtils.isEmpty(tableName), "tableName is empty");
        this.tableName = tableName;

    }

    public boolean isVirtualTableUsingFts4() {
        return isVirtualTableUsingFts4;
    }

    /**
     * 设置表的类型为不需要rowid
     */
    public void setWithoutRowId(boolean isWithoutRowId) {
        // Only read by getCreateTableSql, which appends WITHOUT ROWID after the closing
        // parenthesis.
        this.isWithoutRowId = isWithoutRowId;
    }

    /**
     * 设置是否启用默认的列_id作为表的主键
     */
    public void setEnableDefaultPrimaryKey(boolean enableDefaultPrimaryKey) {
        // addColumnProperty reads this flag when it assigns indices. Changing it after columns
        // were added leaves their stored indices on the other numbering scheme from the one
        // getFullProjection then uses.
        this.enableDefaultPrimaryKey = enableDefaultPrimaryKey;
    }

    /**
     * 设置是否使用fts4创建虚表
     */
    public void setVirtualTableUsingFts4(boolean virtualTableUsingFts4) {
        // With FTS4 the create SQL omits the explicit _id column, and getFullProjection aliases
        // rowid as _id instead.
        isVirtualTableUsingFts4 = virtualTableUsingFts4;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * Null and invalid columns are ignored silently, and so are names already registered. With the
     * default key on, a column named _id is also dropped, because the SQL builders add that key
     * themselves. Registered columns keep insertion order, which drives both the CREATE TABLE
     * column order and the projection order.
     */
    public TableProperty addColumnProperty(ColumnProperty columnProperty) {
        if (columnProperty != null && columnProperty.isValid()) {
            if (enableDefaultPrimaryKey) {
                // 排除主键的名字
                if (!"_id".equals(columnProperty.getColumnName())) {
                    if (columnPropertyHashMap.get(columnProperty.getColumnName()) == null) {
                        columnPropertyList.add(columnProperty);
                        // One-based here because slot 0 of the projection holds _id: adding a,
                        // then b, gives indices 1 and 2.
                        columnProperty.setColumnIndex(columnPropertyList.size());
                        columnPropertyHashMap.put(columnProperty.getColumnName(), columnProperty);
                    }
                }
            } else {
                if (columnPropertyHashMap.get(columnProperty.getColumnName()) == null) {
                    columnPropertyList.add(columnProperty);
                    // Zero-based when there is no implicit key: a, then b, get 0 and 1, matching
                    // getFullProjection.
                    columnProperty.setColumnIndex(columnPropertyList.size() - 1);
                    columnPropertyHashMap.put(columnProperty.getColumnName(), columnProperty);
                }

            }
        }
        return this;
    }

    public TableProperty addColumnProperty(String columnName, String dataType) {

        // The new ColumnProperty still passes through the validity, _id and duplicate checks
        // above.
        addColumnProperty(new ColumnProperty(columnName, dataType));
        return this;
    }

    /**
     * Indexes are not deduplicated; adding the same IndexProperty twice keeps both entries and
     * yields two create statements if a caller iterates the list.
     */
    public TableProperty addIndexProperty(IndexProperty indexProperty) {
        if (indexProperty != null) {
            indexPropertyList.add(indexProperty);
        }
        return this;
    }

    public TableProperty addTableConstraint(TableConstraint tableConstraint) {
        if (tableConstraint != null) {
            tableConstraintList.add(tableConstraint);
        }
        return this;
    }

    /**
     * @return 返回表的投影的表达式
     */
    public String[] getFullProjection() {
        // The array is one slot larger with the default key so the key can sit at index 0. Columns
        // a and b give {"_id", "a", "b"}, or {"rowid AS _id", "a", "b"} for an FTS4 table, whose
        // key is its rowid.
        String[] projection = new String[enableDefaultPrimaryKey ? (columnPropertyList.size() + 1) : (columnPropertyList.size())];
        for (int i = 0; i < projection.length; i++) {
            if (enableDefaultPrimaryKey) {
                if (i == 0) {
                    projection[i] = isVirtualTableUsingFts4 ? "rowid AS _id" : "_id";
                } else {
                    projection[i] = columnPropertyList.get(i - 1).getColumnName();
                }
            } else {
                projection[i] = columnPropertyList.get(i).getColumnName();
            }
        }
        return projection;
    }

    /**
     * With the default key on, "_id" maps to 0, and other names map to the index given when they were added. An
     * unknown name gives -1.
     */
    public int getColumnIndex(String fieldName) {
        if (enableDefaultPrimaryKey && "_id".equals(fieldName)) {
            return 0;
        } else {
            // Returns the index stored by addColumnProperty, so it agrees with getFullProjection
            // only if the key flag has not changed since the column was added.
            if (columnPropertyHashMap.get(fieldName) != null) {
                return columnPropertyHashMap.get(fieldName).getColumnIndex();
            }
        }
        return -1;
    }

    public ArrayList<IndexProperty> getIndexPropertyList() {
        return indexPropertyList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TableProperty that = (TableProperty) o;

        return tableName != null ? tableName.equals(that.tableName) : that.tableName == null;

    }

    @Override
    public int hashCode() {
        return tableName != null ? tableName.hashCode() : 0;
    }

    /*****************Helper function **********************/
    @Deprecated
    public HashSet<String> getAllIndexFirstColumnNameSet() {
        // Returns null rather than an empty set when there are no indexes; an index with no
        // columns contributes nothing.
        if (indexPropertyList == null || indexPropertyList.isEmpty()) {
            return null;
        }
        HashSet<String> indexFirstColumnNameSet = new HashSet<>();
        for (int i = 0; i < indexPropertyList.size(); i++) {
            IndexProperty indexProperty = indexPropertyList.get(i);
            if (indexProperty != null && !indexProperty.getIndexColunmNameList().isEmpty()) {
                indexFirstColumnNameSet.add(indexProperty.getIndexColunmNameList().get(0));
            }
        }
        return indexFirstColumnNameSet;
    }

    @Deprecated
    public String[] getColumnNameAndDataType() {
        // Flattened name/type pairs: columns a TEXT and b INTEGER give {a, TEXT, b, INTEGER}. The
        // implicit _id column is not included.
        String[] columnNameAndTypeList = new String[columnPropertyList.size() * 2];
        for (int i = 0; i < columnNameAndTypeList.length; i = i + 2) {
            columnNameAndTypeList[i] = (columnPropertyList.get((i / 2)).getColumnName());
            columnNameAndTypeList[i + 1] = (columnPropertyList.get((i / 2)).getDataType());
        }
        return columnNameAndTypeList;
    }

    /**
     * Produces a single statement such as " CREATE TABLE t(_id INTEGER PRIMARY KEY ,a TEXT <c>);",
     * where <c> is the column's getConstraintSqlString. Non-empty table constraints follow the
     * columns, and WITHOUT ROWID comes after the parenthesis when that flag is set.
     */
    public String getCreateTableSql() {

        //create table 表名(列名 类型 约束, ..., 表约束)

        StringBuilder stringBuilder = new StringBuilder(tableName.length()
                + tableConstraintList.size() * 20 + columnPropertyList.size() * 20 + 60);
        // FTS4 virtual tables get no explicit _id column even when the default key is on;
        // getFullProjection uses their rowid for that role.
        if (isVirtualTableUsingFts4) {
            stringBuilder.append(" CREATE VIRTUAL TABLE ").append(tableName).append(" USING FTS4 ").append("(");
        } else {
            stringBuilder.append(" CREATE TABLE ").append(tableName).append("(");
            if (enableDefaultPrimaryKey) {
                stringBuilder.append("_id").append(" INTEGER PRIMARY KEY ").append(",");
            }
        }

        for (int i = 0; i < columnPropertyList.size(); i++) {
            // Commas go only between columns; the _id clause above carries its own trailing comma.
            if (i > 0) {
                stringBuilder.append(",");
            }
            ColumnProperty column = columnPropertyList.get(i);
            stringBuilder.append(column.getColumnName()).append(" ").append(column.getDataType()).append(" ").append(column.getConstraintSqlString());
        }

        for (int i = 0; i < tableConstraintList.size(); i++) {
            String constraint = tableConstraintList.get(i).getSqlString();
            if (TextUtils.isEmpty(constraint)) {
                continue;
            }
            // Each surviving constraint gets a leading comma, so it follows the last column
            // definition.
            stringBuilder.append(",").append(constraint);
        }

        stringBuilder.append(")");

        if (isWithoutRowId) {
            stringBuilder.append(" WITHOUT ROWID ");
        }

        stringBuilder.append(";");

        return stringBuilder.toString();
    }

    //    DROP TABLE table_name;
    public String getDropTableSql() {
        StringBuilder stringBuilder = new StringBuilder(tableName.length() + 32);
        // IF EXISTS keeps the statement from failing when the table is absent.
        stringBuilder.append(" DROP TABLE ")
                .append(" IF EXISTS ")
                .append(getTableName());
        return stringBuilder.toString();
    }

    // DROP INDEX index_name;
    public String getDropIndexSql(IndexProperty indexProperty) {
        // Returns null for a null index or one with an empty name, so callers must check before
        // executing the result.
        if (indexProperty != null) {
            final String indexName = indexProperty.getIndexName();
            if (!TextUtils.isEmpty(indexName)) {

                StringBuilder stringBuilder = new StringBuilder(indexName.length() + 32);
                stringBuilder.append(" DROP INDEX ")
                        .append(" IF EXISTS ")
                        .append(indexName);
                return stringBuilder.toString();
            }
        }
        return null;
    }

    /**
     * Builds "CREATE [UNIQUE] INDEX IF NOT EXISTS name ON table(col1,col2)", plus an optional
     * WHERE clause that makes it a partial index. Returns null only for a null argument.
     */
    public String getCreateIndexSql(IndexProperty indexProperty) {
        if (indexProperty != null) {

            // The capacity is only an initial sizing guess; the builder grows if the columns or
            // the clause are longer.
            StringBuilder stringBuilder = new StringBuilder(indexProperty.getIndexColunmNameList().size() * 10
                    + 128 + (indexProperty.getWhereClause() == null ? 0 : indexProperty.getWhereClause().length()));
            if (indexProperty.isUnique()) {
                stringBuilder.append(" CREATE UNIQUE INDEX ")
                        .append(" IF NOT EXISTS ")
                        .append(indexProperty.getIndexName());
            } else {
                stringBuilder.append(" CREATE INDEX ")
                        .append(" IF NOT EXISTS ")
                        .append(indexProperty.getIndexName());
            }
            stringBuilder.append(" ON ")
                    .append(getTableName());

            stringBuilder.append("(");
            stringBuilder.append(TextUtils.join(",", indexProperty.getIndexColunmNameList()));
            stringBuilder.append(")");

            // A null or empty where clause produces an index over every row.
            if (!TextUtils.isEmpty(indexProperty.getWhereClause())) {
                stringBuilder.append(" WHERE ").append(indexProperty.getWhereClause());
            }
            return stringBuilder.toString();
        }
        return null;
    }

}
