/*
 * Selects which shelf list a BookListFragment shows: collected or history.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.bookshelf

enum class BookType {
    Collect, History
}
