/*
 * Loads and deletes bookshelf entries, either favorites or watch history as chosen by the collect
 * flag. It only ever reads page 1, with up to PAGE_SIZE items.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.book

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicBookshelfListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.ComicRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

// collect: 收藏列表，否则观看历史
class BookListViewModel : BaseViewModel() {

    private val comicRepository by lazy { ComicRepository() }

    val listResult = MutableLiveData<ComicBookshelfListData>()

    fun list(collect: Boolean) = request { listResult.value = load(collect) }

    // bookIdList: 逗号分隔的漫画 id；删除后重新加载列表
    fun delete(collect: Boolean, bookIdList: String) = request {
        // The list is reloaded only after the delete returns. If the delete throws, the block
        // stops here and listResult keeps the old list.
        if (collect) comicRepository.deleteFavorite(bookIdList) else comicRepository.deleteComicShelf(bookIdList)
        listResult.value = load(collect)
    }

    private suspend fun load(collect: Boolean) =
        if (collect) comicRepository.favoriteList(1, PAGE_SIZE) else comicRepository.findComicShelf(1, PAGE_SIZE)

    private companion object {
        // Items beyond the first 100 are never loaded.
        const val PAGE_SIZE = 100
    }
}
