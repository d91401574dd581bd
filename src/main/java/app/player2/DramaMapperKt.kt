/*
 * Converts protobuf drama messages and raw ByteString payloads into the app's bean classes, and
 * picks which episode to play for a drama. The list mappers run each element through the
 * single-item mappers and return an empty list for null input; the single-item mappers return a
 * default bean when given null. bindVideoData and bindVideoDataWithSource take the drama from
 * PlayCache and replace it with the JSON copy kept in the local VideoRecord when that copy parses.
 * They then call parseVideoSource and hand the drama and the episode chosen by findVideo to the
 * callback. The remaining helpers parse numbers with a -1 fallback, clean HTML text, read or swap
 * the CateBean held by a PagerTag, and build banner backgrounds.
 */
@file:JvmName("DramaMapperKt")

package app.player2

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.text.TextUtils

import com.base.model.proto.DramaCoverImageProto
import com.base.model.proto.DramaDetailProto
import com.base.model.proto.DramaProto
import com.base.model.proto.DramaVideoProto
import com.base.model.proto.FavoriteProto
import com.base.model.proto.ParsePlayUrlProto
import com.base.model.proto.UserLikeProto
import com.ddantxjia.android.R
import com.google.protobuf.ByteString
import com.galvivo.engineer.LogUtil
import com.galvivo.module.home.HomePageData
import com.galvivo.module.player.RoomDetailFragment
import com.galvivo.request.net.data.ConfigCateList
import com.galvivo.request.net.data.DramaBean
import com.galvivo.request.net.data.DramaCoverImageBean
import com.galvivo.request.net.data.DramaUserFavoriteBean
import com.galvivo.request.net.data.DramaUserLikesBean
import com.galvivo.request.net.data.DramaVideosBean
import com.galvivo.views.fragment.PagerTag
import app.dao.VideoRecordManager
import app.db.VideoRecord
import app.format.JsonHelper
import core.LoadTask
import app.player.control.PlayCache
import app.video.model.VideoParseBean

/**
 * 短剧数据映射 Kt
 *
 */
fun toDramaVideoList(beans: List<DramaVideoProto.DramaVideoBean>?): List<DramaVideosBean> {
    // Never returns null: a null input yields an empty list, and each proto item becomes one bean
    // in the same order.
    val videos: MutableList<DramaVideosBean> = ArrayList()
    if (beans != null) {
        for (it in beans) {
            val videoBean = toDramaVideo(it)
            videos.add(videoBean)
        }
    }
    return videos
}

/**
 * A null message gives an empty DramaCoverImageBean rather than null, so toDrama and
 * parseDramaDetail always set some cover.
 */
fun toCoverImage(java: DramaCoverImageProto.DramaCoverImageBean?): DramaCoverImageBean {
    val kt = DramaCoverImageBean()

    java?.let {
        kt.setPath(it.path)
        kt.setThumbnailPath(it.thumbnailPath)
    }

    return kt
}

/**
 * Copies only the summary fields, while parseDramaDetail copies these plus the detail-only ones
 * such as videos, likes and favorites. A null message gives a bean with default values.
 */
fun toDrama(java: DramaProto.DramaBean?): DramaBean {
    val kt = DramaBean()

    java?.let {
        kt.setArea(it.area)
        kt.setCoverImage(toCoverImage(it.coverImage))

        kt.setId(it.id)
        kt.setBrief(it.brief)
        kt.setName(it.name)
        kt.setStars(it.stars)
        kt.setDirector(it.director)
        kt.setType(it.type)
        kt.setCateType2(it.cateType2)
        kt.setUpdateTime(it.updateTime)
        kt.setVodPubdate(it.vodPubdate)
        kt.setActor(it.actor)
        kt.setRemark(it.remark)
        kt.setYear(it.year)
    }

    return kt

}

/**
 * Returns a java.util.ArrayList rather than a read-only List, and an empty one for null input.
 */
fun toDramaList(beans: List<DramaProto.DramaBean>?): java.util.ArrayList<DramaBean> {
    val result: java.util.ArrayList<DramaBean> = ArrayList()

    beans?.let {
        for (item in it) {
            result.add(toDrama(item))
        }
    }

    return result
}

/**
 * createTime is stored as its decimal string, and the proto's vodId becomes the bean's drama id.
 */
fun toFavorite(java: FavoriteProto.FavoriteBean?): DramaUserFavoriteBean {
    val kt = DramaUserFavoriteBean()
    java?.let {
        kt.setCreateTime(it.createTime.toString())
        kt.setDramaId(it.vodId)
        kt.setId(it.id)
        kt.setUserId(it.userId)
    }
    return kt
}

fun toFavoriteList(favorite: List<FavoriteProto.FavoriteBean>?): List<DramaUserFavoriteBean> {
    val result = mutableListOf<DramaUserFavoriteBean>()
    favorite?.let {
        for (item in it) {
            result.add(toFavorite(item))
        }
    }
    return result
}

fun toUserLike(java: UserLikeProto.UserLikeBean?): DramaUserLikesBean {
    val kt = DramaUserLikesBean()
    java?.let {
        kt.setCreateTime(it.createTime.toString())
        kt.setDramaId(it.dramaId)
        kt.setId(it.id)
        kt.setUserId(it.userId)
    }
    return kt
}

fun toUserLikeList(list: List<UserLikeProto.UserLikeBean>?): List<DramaUserLikesBean> {
    val result = mutableListOf<DramaUserLikesBean>()
    list?.let {
        for (item in it) {
            result.add(toUserLike(item))
        }
    }
    return result
}

/**
 * Copies each episode field one-to-one; the episode number set here is what findVideo and
 * findEpisodeBySource later match on.
 */
fun toDramaVideo(java: DramaVideoProto.DramaVideoBean?): DramaVideosBean {
    val kt = DramaVideosBean()

    java?.let {
        kt.setPath(it.path)
        kt.setType(it.type)
        kt.setTitle(it.title)
        kt.setTitleOld(it.titleOld)
        kt.setSize(it.size)
        kt.setTime(it.time)
        kt.setFormat(it.format)
        kt.setSource(it.source)
        kt.setSourceCn(it.sourceCn)
        kt.setSeason(it.season)
        kt.setEpisode(it.episode)
        kt.setIsVip(it.isVip)
        kt.setDramaId(it.dramaId)
    }

    return kt
}

/**
 * Parses the bytes as a DramaBeanPage and maps its dramaBean entries through toDramaList.
 */
fun ByteString?.parseDramaList(): java.util.ArrayList<DramaBean> {
    val beanPage = DramaProto.DramaBeanPage.parseFrom(this)
    return toDramaList(beanPage.dramaBeanList)
}

fun ByteString?.parsePlayUrl(): VideoParseBean {
    val kt = VideoParseBean()
    val parseBean = ParsePlayUrlProto.ParsePlayUrlBean.parseFrom(this)

    parseBean?.let {
        kt.playUrl = it.playUrl
        kt.fitMode = it.fitMode
        kt.mirrorMode = it.mirrorMode
        kt.setTimeout(it.timeout)
        kt.setDirect(it.direct)
        // Copied into a new HashMap so the bean holds a mutable map instead of the unmodifiable
        // map the proto returns.
        kt.headers = HashMap<String?, String?>(it.headersMap)
        kt.setPlayCore(it.getAndroidPlayCore())
        kt.msg = it.getMsg()
    }

    return kt
}

 /**
  * Returns null for a null drama, no source data or an empty source. Only the first group whose
  * getSource equals source is searched. If that group has no videos, the whole search stops;
  * otherwise the first video with the given episode is returned. For example, source "A" with
  * episode 2 returns group A's episode-2 entry.
  */
 fun DramaBean?.findEpisodeBySource(source: String?, episode: Int): DramaVideosBean? {
    if (this == null) return null
    val videoDataList = this.getVideoSourceData()
    if (videoDataList == null || videoDataList.isEmpty() || TextUtils.isEmpty(source)) {
        return null
    }

    var episodeBean: DramaVideosBean? = null
    for (videoSourceData in videoDataList) {
        if (videoSourceData.getSource() == source) {
            //找到那组播放源
            val videoList = videoSourceData.getVideoList()
            if (videoList == null || videoList.isEmpty()) {
                break
            }
            for (videosBean in videoList) {
                if (videosBean.getEpisode() == episode) {
                    episodeBean = videosBean
                    break
                }
            }
            if (episodeBean != null) {
                break
            }
        }
    }

    return episodeBean
}

/**
 * Strips p tags and surrounding whitespace before legacy HTML parsing, so "<p> Hi <b>x</b></p>"
 * becomes "Hi x" with x in bold; null gives an empty string.
 */
fun String?.toSpannedText(): CharSequence {
    return if (this == null) ""
    else Html.fromHtml(
        this.replace("<p>", "")
            .replace("</p>", "")
            .trim()
        , Html.FROM_HTML_MODE_LEGACY
    )
}

/**
 * Chooses the episode to play. With a record, its videoTitle is the source name and videoPart the
 * episode. Without grouped source data, or with an empty title, the flat videos list is searched
 * instead. If nothing matches, or no record is given, the first entry of getVideos is returned, or
 * null when that list is null or empty.
 */
fun findVideo(dramaBean: DramaBean?, localRecord: VideoRecord?): DramaVideosBean? {
    if (dramaBean == null) return null

    var playingBean: DramaVideosBean? = null

    if (localRecord != null) {
        val videoDataList = dramaBean.getVideoSourceData()
        // Null is returned here only when both lists are missing; a missing grouped list alone
        // falls through to the flat search.
        if (videoDataList == null && dramaBean.getVideos() == null) {
            //都为空，return null
            return null
        }

        val source = localRecord.videoTitle
        val episode = localRecord.videoPart
        if (videoDataList == null || TextUtils.isEmpty(source)) {
            //查老数据
            val videoList = dramaBean.getVideos() ?: emptyList()

            // In the flat list an entry must have the recorded episode and either the recorded
            // source name or the recorded URL. For example, videoPart 3 with videoUrl u matches
            // the episode-3 entry whose path is u.
            for (videosBean in videoList) {
                if (videosBean.getEpisode() == episode) {
                    if (videosBean.getSourceCn() == source
                        || videosBean.getPath().equals(localRecord.videoUrl)
                    ) {
                        playingBean = videosBean
                        break
                    }
                }
            }

        } else {
            for (videoSourceData in videoDataList) {
                if (videoSourceData != null) {
                    if (videoSourceData.getSourceName() == source) {
                        //找到那组播放源
                        val videoList = videoSourceData.getVideoList()
                            ?: continue
                        for (videosBean in videoList) {
                            if (videosBean.getEpisode() == episode) {
                                playingBean = videosBean
                                break
                            }
                        }
                        if (playingBean != null) {
                            break
                        }
                    }
                }
            }
        }

    }

    // This fallback applies both when no record was passed and when the record matched nothing.
    if (dramaBean.getVideos() != null && playingBean == null) {
        val videos = dramaBean.getVideos()
        if (videos.isNotEmpty()) {
            playingBean = dramaBean.getVideos()[0]
        }
    }

    return playingBean

}

// 长整型的默认值，若解析失败则返回该值
private const val DEFAULT_LONG_VALUE = -1L

// 整型的默认值，若解析失败则返回该值
private const val DEFAULT_INT_VALUE = -1

/**
 * Null or non-numeric text such as "12a" gives -1, which cannot be told apart from the text "-1".
 */
fun String?.parseLongOrDefault(): Long {
    return try {
        this?.toLong() ?: DEFAULT_LONG_VALUE
    } catch (e: Throwable) {
        DEFAULT_LONG_VALUE
    }
}

/**
 * Null, non-numeric or out-of-range text such as "3000000000" gives -1.
 */
fun String?.parseIntOrDefault(): Int {
    return try {
        this?.toInt() ?: DEFAULT_INT_VALUE
    } catch (e: Throwable) {
        DEFAULT_INT_VALUE
    }
}

/**
 * Builds the full drama from detail bytes: the summary fields as in toDrama, the detail-only
 * fields, and the videos, likes and favorites lists mapped by the list helpers. Downloads always
 * starts as an empty list.
 */
fun ByteString?.parseDramaDetail(): DramaBean {
    val kt = DramaBean()

    val videoBean = DramaDetailProto.DramaDetailBean.parseFrom(this)
    videoBean?.let {

        kt.setArea(it.area)
        kt.setCoverImage(toCoverImage(it.coverImage))
        kt.setId(it.id)
        kt.setBrief(it.brief)
        kt.setName(it.name)
        kt.setStars(it.stars)
        kt.setDirector(it.director)
        kt.setType(it.type)
        kt.setCateType2(it.cateType2)
        kt.setUpdateTime(it.updateTime)
        kt.setVodPubdate(it.vodPubdate)
        kt.setActor(it.actor)
        kt.setRemark(it.remark)
        kt.setYear(it.year)
        kt.setCreateTime(it.createTime)
        kt.setFavoriteId(it.favoriteId)
        kt.setIntro(it.intro)
        kt.setLike(it.like)
        kt.setStarsCount(it.starsCount)
        kt.setTag(it.tag)
        kt.setCateType1(it.cateType1)
        kt.setKeyword(it.keyword)
        kt.setConfig(it.config)
        kt.setEnd(it.isEnd)

        kt.getVodPubdate()

        kt.setVideos(toDramaVideoList(it.videosList))
        kt.setUserLikes(toUserLikeList(it.userLikesList))
        kt.setUserFavorite(toFavoriteList(it.favoriteList))
        kt.setDownloads(ArrayList())

        kt.setSeason(it.season)
        kt.setIsHot(it.hot)
        kt.setSerial(it.serial)
        kt.setVip(it.vip)
    }

    return kt

}

/**
 * Resolves a drama without regard to the saved position. The JSON snapshot in the local record
 * replaces the cached drama when it parses to a non-null bean; a parse exception is printed and
 * leaves the cached one. Because findVideo gets a null record, videoData is the first video or
 * null. hasLocalRecord is true whenever a record exists, even if its JSON failed to parse. The
 * LoadTask the callback returns is discarded.
 */
fun bindVideoData(
    dramaId: Int,
    result: (dramaBean: DramaBean?, videoData: DramaVideosBean?, hasLocalRecord: Boolean) -> LoadTask
) {
    var drama: DramaBean? = PlayCache.getInstance().getDrama(dramaId)
    LogUtil.logWithTag(RoomDetailFragment.TAG, "bind processVideoData--getDramaBean--")

    val localRecord = VideoRecordManager.getRecord(dramaId)
    localRecord?.let {
        try {
            val dd: DramaBean? =
                JsonHelper.getInstance().fromJson(it.getVideoJson(), DramaBean::class.java)

            dd?.let {
                drama = it
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // parseVideoSource runs before findVideo, which reads getVideoSourceData and getVideos from
    // this same bean.
    drama?.apply {
        parseVideoSource()
    }
    LogUtil.logWithTag(RoomDetailFragment.TAG, "bind processVideoData--parseVideoSource--")

    result.invoke(
        drama, findVideo(drama, null),
        localRecord != null
    )

}

/**
 * Resolves the drama the same way as bindVideoData, but passes the record to findVideo so the
 * saved source and episode are chosen, falling back to the first video.
 */
fun bindVideoDataWithSource(
    dramaId: Int,
    result: (dramaBean: DramaBean?, videoData: DramaVideosBean?, hasLocalRecord: Boolean) -> LoadTask
) {
    var drama: DramaBean? = PlayCache.getInstance().getDrama(dramaId)
    LogUtil.logWithTag(RoomDetailFragment.TAG, "bind processVideoData--getDramaBean--")

    val localRecord = VideoRecordManager.getRecord(dramaId)
    localRecord?.let {
        try {
            val ll: DramaBean? =
                JsonHelper.getInstance().fromJson(it.getVideoJson(), DramaBean::class.java)

            ll?.let {
                drama = it
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    drama?.apply {
        parseVideoSource()
    }
    LogUtil.logWithTag(RoomDetailFragment.TAG, "bind processVideoData--parseVideoSource--")

    result.invoke(
        drama, findVideo(drama, localRecord),
        localRecord != null
    )

}

/**
 * Non-null only when the tag's obj is a HomePageData whose data is a CateBean; a null tag gives
 * null.
 */
val PagerTag?.cateBean: ConfigCateList.CateBean?
    get() {
        return when (val obj = this?.obj) {
            is HomePageData -> {
                obj.data as? ConfigCateList.CateBean
            }
            else -> {
                null
            }
        }
    }


/**
 * Replaces the data in place, so every holder of this HomePageData sees newValue, and returns the
 * same tag. It returns null and changes nothing for a null tag, an obj that is not HomePageData,
 * or data that is not already a CateBean.
 */
fun PagerTag?.withCateBean(newValue: ConfigCateList.CateBean): PagerTag? {
    val ret = when (val obj = this?.obj) {
        is HomePageData -> {
            if (obj.data is ConfigCateList.CateBean) {
                obj.data = newValue
                return this
            }
            return null
        }
        else -> {
            null
        }
    }
    return ret
}

/**
 * Returns null for an empty or missing banner list, but the default header drawable for a null
 * cateBean or an index at or past the list size.
 */
fun getBannerBackground(cateBean: ConfigCateList.CateBean?, index: Int): Drawable? {

    if (cateBean != null) {
        if (cateBean.bannerList.isNullOrEmpty()) {
            return null
        }

        if (index < cateBean.bannerList.size) {
            // Top-to-bottom gradient from the banner's theme color to white. The banner lookup and
            // Color.parseColor both run inside runCatching, so a color string parseColor rejects,
            // or a negative index, falls back to the fixed resource color.
            val drawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, kotlin.runCatching {
                    intArrayOf(
                        Color.parseColor(cateBean.bannerList[index].getThemeColor()),
                        Color.WHITE,
                    )
                }.getOrElse {
                    intArrayOf(
                        AppContext.getThemedColor(R.color.color_9F5214),
                        Color.WHITE,
                    )
                }
            ).apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
            }
            return drawable
        }
    }


    return AppContext.getDrawableRes(R.drawable.bg_home_header)
}
