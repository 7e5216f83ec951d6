/*
 * Pages a comic book one chapter at a time, with each page key used as an index into chapterList.
 * load first looks for a finished local download and falls back to the online API, turning either
 * result into ComicContent items stamped with that key. getRefreshKey reads the key back from
 * those items.
 */
package io.legado.app.xnovel.work.ui.activitys.comic

import androidx.paging.PagingSource
import androidx.paging.PagingState
import io.legado.app.data.appDb
import io.legado.app.data.entities.comic.ComicBookChapterEntity
import io.legado.app.data.entities.comic.ComicCacheFileInfo
import io.legado.app.xnovel.core.utils.LoggerUtil
import io.legado.app.xnovel.work.api.OkApi

class ComicPageDataSource(
  private val bookId: Int,
	private val chapterList: List<ComicBookChapterEntity>,
	private val defaultPageIndex: Int = 0
) : PagingSource<Int, ComicContent>() {
	override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ComicContent> {
		LoggerUtil.out("Allen params.key = ${params.key}")
		// A null key means the first load, so paging starts at defaultPageIndex; an out-of-range
		// key throws here, outside the try below.
		val page = params.key ?: defaultPageIndex
		val chapter = chapterList[page]
		return try {
			// 检查是否存在本地缓存 -> 加载本地内容
			val localSource = loadFromLocalContent(bookId, chapter.id)
			if(localSource != null) {
				LoggerUtil.out("Allen local source size = ${localSource.size} // $page")
				// 创建 ComicContent 对象列表
				val contents = localSource.map { cacheInfo ->
					ComicContent(
						bookId = bookId,
						chapterId = chapter.id,
						contentSize = localSource.size,
						pageKey = page,
						contentIndex = cacheInfo.contentIndex,
						contentId = cacheInfo.contentId,
						isLocalFile = true,  // 来自本地文件的内容
						contentKey = cacheInfo.contentKey
					)
				}

				// Keys step one chapter each way; with 3 chapters and page 2, prevKey is 1 and
				// nextKey is null, so appending stops.
				val prevKey = if (page <= 0) null else page - 1
				val nextKey = if (page + 1 < chapterList.size) page + 1 else null
				LoadResult.Page(
					data = contents,
					prevKey = prevKey,
					nextKey = nextKey
				)
			} else {
				// 从网络加载在线内容
				val response = OkApi.comicBookContent(bookId, chapterList[page].id).getOrNull()
				// A failed or empty API result becomes an Error page, not an empty one.
				if(response != null) {
					val contentList = response.info.content
					LoggerUtil.out("Allen online source size = ${contentList.size} // $page")

					// Online items are indexed by list order, and chapterId comes from the
					// response rather than from chapterList.
					val contents = contentList.mapIndexed { index, contentData ->
						ComicContent(
							bookId = bookId,
							chapterId = response.info.id,
							contentSize = contentList.size,
							pageKey = page,
							contentIndex = index,
							contentId = contentData.content_id,
							isLocalFile = false, //来自在线数据
							contentKey = contentData.content_key,
							contentHeight = contentData.content_height,
							contentWidth = contentData.content_width,
							cdn = response.info.cdn
						)
					}
					val prevKey = if (page <= 0) null else page - 1
					val nextKey = if (page + 1 < chapterList.size) page + 1 else null
					LoadResult.Page(
						data = contents,
						prevKey = prevKey,
						nextKey = nextKey
					)
				} else {
					LoadResult.Error(Throwable("No Data"))
				}
			}
		} catch (e: Exception) {
			// Database or network exceptions are reported as an Error page.
			LoadResult.Error(e)
		}
	}

	/**
	 * 从本地缓存加载章节内容
	 * @param bookId 书籍ID
	 * @param chapterId 章节ID
	 * @return 返回本地缓存文件信息列表,如果没有则返回null
	 */
	suspend fun loadFromLocalContent(
		bookId: Int,
		chapterId: Int
	): List<ComicCacheFileInfo>? {
		// Only a task with status 1 counts as downloaded; any other task leads to online loading.
		val downloadTask = appDb.comicDownloadTaskDao.get(bookId, chapterId)?.takeIf { it.status == 1 }
		if(downloadTask != null) {
			// An empty cache list also returns null, so the chapter is loaded online instead.
			return appDb.comicCacheFileInfoDao.getContentList(
				downloadTask.bookId,
				downloadTask.chapterId).takeIf { it.isNotEmpty() }
		}
		return null
	}

	override fun getRefreshKey(state: PagingState<Int, ComicContent>): Int? {
		// pageKey is the chapter index, so a refresh reloads the chapter nearest the anchor.
		return state.anchorPosition?.let { state.closestItemToPosition(it)?.pageKey }
	}
}
