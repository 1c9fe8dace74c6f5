/*
 * Sorts names by the integer after the last underscore before ".zip", highest first, counting
 * non-numbers as 0; for example, log_3.zip comes before log_1.zip.
 */
package com.fenmezo.ui.util.logger

class ZipIndexDescendingComparator : Comparator<String> {
    override fun compare(o1: String?, o2: String?): Int {
        val index1 = o1!!.removeSuffix(".zip").substringAfterLast("_").toIntOrNull()
        val index2 = o2!!.removeSuffix(".zip").substringAfterLast("_").toIntOrNull()
        return compareValues(index2 ?: 0, index1 ?: 0)
    }
}
