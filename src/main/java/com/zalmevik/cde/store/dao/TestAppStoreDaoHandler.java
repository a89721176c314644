/*
 * Serves fixed app-store replies in place of the parent handler's lookups. Every overridden query
 * first blocks its caller for two seconds and then builds its answer from constants written in
 * this class. Most app-list queries read "expected_count" from the parameter map and fill the
 * reply by cycling through the 22 entries that getAppInfos builds afresh on each call, so entry k
 * always has id 1001 + k. Category, recommendation, picture and navigation queries return
 * hand-written lists chosen by one parameter key. Detail and package lookups search the same 22
 * entries. This class declares no fields, so nothing carries over from one query to the next and
 * the queries can run in any order once getInstance has built the handler.
 */
package com.zalmevik.cde.store.dao;

import com.zalmevik.hitv.hicloud.bean.appstore.AppCategoryListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppCommentsListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppDetailReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.PictureListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.RecommendedListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppCategory;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppComments;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppScanInfo;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.PictureInfo;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.RecommendedInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.logging.HiLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * AppStoreDaoHandler的测试类<br>
 * 各接口延时后返回模拟数据
 */
public class TestAppStoreDaoHandler extends AppStoreDaoHandler {

    /**
     * Private, so instances can only come from getInstance. Both arguments go unchanged to the
     * parent constructor, and this class keeps no copy of either.
     */
    private TestAppStoreDaoHandler(boolean isTestMode, HiSDKInfo[] products) {
        super(isTestMode, products);
    }

    /**
     * Builds a new handler on every call instead of caching one, and always passes true as the
     * first constructor argument. Because the parameter is varargs, a call with no arguments hands
     * the parent an empty array rather than null. The declared return type is the parent class, so
     * the result can be used wherever the parent handler is expected.
     */
    public static AppStoreDaoHandler getInstance(HiSDKInfo... products) {
        return new TestAppStoreDaoHandler(true, products);
    }

    /**
     * Reads only "offset" and "expected_count" from the map. Each must be a String that parses as
     * a decimal int. A missing key gives null, which Integer.valueOf rejects with
     * NumberFormatException, and a non-String value fails the cast with ClassCastException. The
     * reply holds exactly expected_count entries taken cyclically from getAppInfos, and its total
     * is fixed at 60 however many were asked for.
     */
    @Override
    public AppListReply getRelatedApps(final HashMap params) {
        try {
            // Blocks the calling thread for two seconds before any parameter is read, so each call
            // takes at least that long even when its input later fails to parse.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            // An interrupt ends the sleep early and prints the stack trace, and then the method
            // goes on to build its normal reply. Thread.sleep clears the interrupted status when
            // it throws, and nothing here sets it again, so code further up the call chain cannot
            // see that the interrupt happened.
            e.printStackTrace();
        }
        // Parsing the offset makes a missing or non-numeric value fail here with an exception. The
        // parsed number does not enter the result, so every reply starts from entry 0 whatever
        // offset is sent.
        Integer.valueOf((String) params.get("offset"));
        // Zero or a negative count skips the loop entirely and returns an empty list, but the
        // total still reads 60. A very large count builds a list that large, since nothing caps
        // it.
        int count = Integer.valueOf((String) params.get("expected_count"));

        List<AppInfo> list = new ArrayList<AppInfo>();
        // getAppInfos returns a raw List, so this assignment to List<AppInfo> is an unchecked
        // conversion. Each call yields 22 newly built AppInfo objects.
        List<AppInfo> sources = getAppInfos();
        int size = sources.size();
        for (int i = 0; i < count; i++) {
            // The index wraps with i % size. With 22 sources and count 25, positions 0–21 get ids
            // 1001–1022, and positions 22, 23 and 24 get 1001, 1002 and 1003 again. Repeated
            // positions hold the same object reference, so changing one occurrence changes every
            // occurrence in this reply. size is always 22 here, so the modulo never divides by
            // zero.
            list.add(sources.get(i % size));
        }
        AppListReply reply = new AppListReply();
        reply.setList(list);
        // The total is a constant, not list.size(). A caller that pages by the total sees 60
        // whether it asked for 10 entries or 100.
        reply.setTotalCount(60);
        return reply;
    }

    /**
     * Works exactly like getRelatedApps: it reads the same two keys, uses the same two-second
     * delay and builds the same cyclic list. The only difference is the fixed total of 120. No
     * search term is read from the map, so every query returns the same apps in the same order.
     */
    @Override
    public AppListReply getSearchResults(final HashMap params) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // As in the other paged queries, the offset must parse but does not shift the starting
        // entry. A missing "offset" key fails here before "expected_count" is even looked at.
        Integer.valueOf((String) params.get("offset"));
        // The count alone sets the list length. For example, 5 yields ids 1001 to 1005 in that
        // order.
        int count = Integer.valueOf((String) params.get("expected_count"));

        List<AppInfo> list = new ArrayList<AppInfo>();
        List<AppInfo> sources = getAppInfos();
        int size = sources.size();
        for (int i = 0; i < count; i++) {
            // The same wraparound as in getRelatedApps. A count of 44 gives each of the 22 entries
            // exactly twice, the second run starting at position 22 with id 1001.
            list.add(sources.get(i % size));
        }
        AppListReply reply = new AppListReply();
        reply.setList(list);
        // The fixed total is 120, twice the 60 that the other app-list queries report, and it does
        // not depend on the count or the list size.
        reply.setTotalCount(120);
        return reply;
    }

    /**
     * Builds expected_count comment records that do not depend on any app. No app identifier is
     * read from the map, so every app gets identical comments. The offset must parse, and a
     * missing or non-numeric value throws as in the app-list queries. The total is fixed at 60.
     */
    @Override
    public AppCommentsListReply getAppComments(final HashMap params) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Integer.valueOf((String) params.get("offset"));
        // Zero or a negative count returns an empty list, while the total still reads 60.
        int count = Integer.valueOf((String) params.get("expected_count"));

        List<AppComments> list = new ArrayList<AppComments>();
        for (int i = 0; i < count; i++) {
            // A new object is made on each pass, so the list holds count distinct objects even
            // though their fields are equal. Reusing one object would make every position a single
            // shared reference.
            AppComments comments = new AppComments();
            comments.setCommentContent("非常好的应用，感谢作者！");
            // Every comment carries the same id 1000001, so ids cannot tell entries in this reply
            // apart.
            comments.setCommentId(1000001);
            comments.setCreatedBy("demo_vendor");
            // The clock is read once per pass. Entries built across a millisecond boundary
            // therefore get timestamps that differ by one or more milliseconds, while most of a
            // short list shares one value.
            comments.setCreatedDate(System.currentTimeMillis());
            comments.setThumbsDown(1000);
            // The fixed counts give every comment 10000 up and 1000 down, a ratio of ten to one.
            comments.setThumbsUp(10000);

            list.add(comments);
        }
        AppCommentsListReply reply = new AppCommentsListReply();
        reply.setList(list);
        // The total is 60 regardless of the count, the same fixed value that the related-app and
        // category-content queries use.
        reply.setTotalCount(60);
        return reply;
    }

    /**
     * Reads only "category_id" and compares the map value with equals against "1", "2" and "3". A
     * missing key throws NullPointerException at the first comparison. A non-String value such as
     * an Integer 1 never equals the String "1", so it falls through to an empty list. Any
     * unmatched value returns an empty list, but the total still reads 60. No offset or count is
     * read, so the whole branch list is always returned.
     */
    @Override
    public AppCategoryListReply getAppCategories(final HashMap params) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The list starts empty and only the matching branch fills it. This is why an unknown
        // category_id still yields a valid reply with no entries instead of an error.
        List<AppCategory> list = new ArrayList<AppCategory>();
        // Branch "1" adds seven categories with ids 1 to 7 in ascending order, each reporting an
        // app count of 32. Category ids start again at 1 in every branch, so an id names a
        // category only together with the category_id that was asked for.
        if (params.get("category_id").equals("1")) {
            AppCategory category = new AppCategory();
            category.setCategoryId(1);
            category.setCategoryName("棋牌游戏");
            category.setCategoryIcon("http://f.hiphotos.bdimg.com/album/s%3D1000%3Bq%3D90/sign=ef7518f3b17eca8016053de7a113acac/0eb30f2442a7d93395f15aa3ac4bd11372f00180.jpg");
            category.setAppCount(32);
            list.add(category);

            // The variable is pointed at a new object before the setters run. The list stores
            // references, so setting fields on the object already added would overwrite the
            // previous category instead of creating a new one.
            category = new AppCategory();
            category.setCategoryId(2);
            category.setCategoryName("角色策略");
            category.setCategoryIcon("http://c.hiphotos.bdimg.com/album/s%3D1000%3Bq%3D90/sign=6edbe761810a19d8cf03800503cab9fa/622762d0f703918f0288831a503d269758eec481.jpg");
            category.setAppCount(32);
            list.add(category);

            category = new AppCategory();
            category.setCategoryId(3);
            category.setCategoryName("体育竞技");
            category.setCategoryIcon("http://d.hiphotos.bdimg.com/album/s%3D1000%3Bq%3D90/sign=2bf15aa3ac4bd11300cdb3326a9f9f7e/a044ad345982b2b733c6871430adcbef77099b81.jpg");
            category.setAppCount(32);
            list.add(category);

            category = new AppCategory();
            category.setCategoryId(4);
            category.setCategoryName("益智游戏");
            category.setCategoryIcon("http://f.hiphotos.bdimg.com/album/s%3D1000%3Bq%3D90/sign=0f3c5ae9b2de9c82a265fd8f5cb1bb7b/f3d3572c11dfa9ec1777e8c763d0f703908fc181.jpg");
            category.setAppCount(32);
            list.add(category);

            // Categories 5 to 7 follow the same pattern: a new object, then an id one higher, a
            // name, an icon string and a count of 32, appended in id order.
            category = new AppCategory();
            category.setCategoryId(5);
            category.setCategoryName("动作射击");
            category.setCategoryIcon("http://a.hiphotos.bdimg.com/album/s%3D1000%3Bq%3D90/sign=7a3f441c1f178a82ca3c7ba0c63348fc/37d12f2eb9389b50b7db5e828435e5dde7116e3e.jpg");
            category.setAppCount(32);
            list.add(category);

            category = new AppCategory();
            category.setCategoryId(6);
            category.setCategoryName("体感游戏");
            category.setCategoryIcon("http://b.hiphotos.bdimg.com/album/s%3D1000%3Bq%3D90/sign=703c475f6d81800a6ae58d0e8105088b/8b13632762d0f70330eb2b0c09fa513d2797c581.jpg");
            category.setAppCount(32);
            list.add(category);

            category = new AppCategory();
            category.setCategoryId(7);
            category.setCategoryName("模拟经营");
            category.setCategoryIcon("http://b.hiphotos.bdimg.com/album/s%3D1000%3Bq%3D90/sign=165aa3d81e30e924cba498317c385577/bd315c6034a85edf9ce340f348540923dc5475f6.jpg");
            category.setAppCount(32);
            list.add(category);

        } else if (params.get("category_id").equals("2")) {
            AppCategory category = new AppCategory();
            category.setCategoryId(1);
            category.setCategoryName("教育阅读");
            category.setCategoryIcon("http://d.hiphotos.bdimg.com/album/s%3D1000%3Bq%3D90/sign=fe428a093801213fcb334adc64d70da0/eac4b74543a98226bcae95f78b82b9014b90ebf7.jpg");
            category.setAppCount(32);
            list.add(category);

            category = new AppCategory();
            category.setCategoryId(2);
            category.setCategoryName("影音娱乐");
            category.setCategoryIcon("http://a.hiphotos.bdimg.com/album/s%3D1000%3Bq%3D90/sign=bd816b1e9825bc312f5d05986eefb6c0/29381f30e924b8993975c7e86f061d950b7bf691.jpg");
            category.setAppCount(32);
            list.add(category);

            category = new AppCategory();
            category.setCategoryId(3);
            category.setCategoryName("实用工具");
            category.setCategoryIcon("http://g.hiphotos.bdimg.com/album/s%3D1000%3Bq%3D90/sign=31905e828435e5dd942ca1df46f69c9e/a8773912b31bb051864b0df8377adab44bede0f7.jpg");
            category.setAppCount(32);
            list.add(category);

            // Categories 4 to 6 of this branch repeat the same four setters. Ids keep rising by
            // one, so the list stays sorted by id.
            category = new AppCategory();
            category.setCategoryId(4);
            category.setCategoryName("旅行购物");
            category.setCategoryIcon("http://d.hiphotos.bdimg.com/album/s%3D1000%3Bq%3D90/sign=5ac8400f77094b36df921fed93fc47a8/aa64034f78f0f736c4a6f2d10b55b319eac41381.jpg");
            category.setAppCount(32);
            list.add(category);

            category = new AppCategory();
            category.setCategoryId(5);
            category.setCategoryName("生活休闲");
            category.setCategoryIcon("http://c.hiphotos.bdimg.com/album/s%3D1000%3Bq%3D90/sign=0e34be1ae7cd7b89ed6c3e833f1479d6/faf2b2119313b07e10b3eed80dd7912396dd8cd0.jpg");
            category.setAppCount(32);
            list.add(category);

            category = new AppCategory();
            category.setCategoryId(6);
            category.setCategoryName("健康医疗");
            category.setCategoryIcon("http://a.hiphotos.bdimg.com/album/s%3D1000%3Bq%3D90/sign=732b1ccbd50735fa95f04ab9ae6134c2/11385343fbf2b2114b203b9ecb8065380dd78ed0.jpg");
            category.setAppCount(32);
            list.add(category);

        } else if (params.get("category_id").equals("3")) {
            AppCategory category = new AppCategory();
            category.setCategoryId(1);
            category.setCategoryName("棋牌游戏");
            category.setCategoryIcon("http://e.hiphotos.bdimg.com/album/s%3D1000%3Bq%3D90/sign=6e4db667e850352ab56121086373c083/0824ab18972bd40761446a2d7a899e510eb3095a.jpg");
            category.setAppCount(32);
            list.add(category);

            category = new AppCategory();
            category.setCategoryId(2);
            category.setCategoryName("角色策略");
            category.setCategoryIcon("http://b.hiphotos.bdimg.com/album/s%3D1000%3Bq%3D90/sign=909d51b4574e9258a23482eeacb2ea29/7af40ad162d9f2d3ce929d3fa8ec8a136227cc5b.jpg");
            category.setAppCount(32);
            list.add(category);

            category = new AppCategory();
            category.setCategoryId(3);
            category.setCategoryName("体育竞技");
            category.setCategoryIcon("http://g.hiphotos.bdimg.com/album/s%3D1000%3Bq%3D90/sign=1543450a14ce36d3a60487300ac301f6/50da81cb39dbb6fd1c905cf60824ab18962b3712.jpg");
            category.setAppCount(32);
            list.add(category);

            category = new AppCategory();
            category.setCategoryId(4);
            category.setCategoryName("益智游戏");
            category.setCategoryIcon("http://a.hiphotos.bdimg.com/album/s%3D1000%3Bq%3D90/sign=4f4828227c1ed21b7dc92ae59d5ee6b5/d52a2834349b033b9369450a14ce36d3d439bd79.jpg");
            category.setAppCount(32);
            list.add(category);

            // The last three entries of this branch mirror ids 5 to 7 of branch "1", again with
            // their own icon strings.
            category = new AppCategory();
            category.setCategoryId(5);
            category.setCategoryName("动作射击");
            category.setCategoryIcon("http://g.hiphotos.bdimg.com/album/s%3D1000%3Bq%3D90/sign=1b1647f348540923ae69677ea268ea78/1c950a7b02087bf49c76ee39f3d3572c10dfcf4c.jpg");
            category.setAppCount(32);
            list.add(category);

            category = new AppCategory();
            category.setCategoryId(6);
            category.setCategoryName("体感游戏");
            category.setCategoryIcon("http://d.hiphotos.bdimg.com/album/s%3D1000%3Bq%3D90/sign=cdf01eb8d009b3deefbfe068fc8f57f0/63d9f2d3572c11df325206f3622762d0f603c25b.jpg");
            category.setAppCount(32);
            list.add(category);

            category = new AppCategory();
            category.setCategoryId(7);
            category.setCategoryName("模拟经营");
            category.setCategoryIcon("http://d.hiphotos.bdimg.com/album/s%3D1000%3Bq%3D90/sign=63c2b87b023b5bb5bad724fe06e3ee48/1ad5ad6eddc451daca3db53bb7fd5266d1163212.jpg");
            category.setAppCount(32);
            list.add(category);

        }

        AppCategoryListReply reply = new AppCategoryListReply();
        reply.setList(list);
        // The total is fixed at 60 while the list holds 6, 7 or 0 entries. A caller cannot use it
        // to learn how many categories were actually returned.
        reply.setTotalCount(60);
        return reply;
    }

    /**
     * Returns the same cyclic app list as getRelatedApps with a total of 60. No category key is
     * read from the map, so every category shows the same apps. The offset and the count must both
     * parse as integers, or an exception escapes before any list is built.
     */
    @Override
    public AppListReply getAppCategoryContent(final HashMap params) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Integer.valueOf((String) params.get("offset"));
        // The count alone drives the loop below. For example, 30 gives ids 1001 to 1022 followed
        // by ids 1001 to 1008.
        int count = Integer.valueOf((String) params.get("expected_count"));

        List<AppInfo> list = new ArrayList<AppInfo>();
        List<AppInfo> sources = getAppInfos();
        int size = sources.size();
        for (int i = 0; i < count; i++) {
            // Wrapped positions reuse the same AppInfo object as their first occurrence, because
            // sources is not copied.
            list.add(sources.get(i % size));
        }
        AppListReply reply = new AppListReply();
        reply.setList(list);
        reply.setTotalCount(60);
        return reply;
    }

    /**
     * Looks up one app by numeric id among the 22 entries from getAppInfos. Ids 1001 to 1022
     * resolve, and for example "1005" returns the fifth entry. Any other number leaves setData
     * uncalled, so the reply carries whatever data value AppDetailReply starts with. The id must
     * be a String under "appId" that parses as a long, or an exception escapes.
     */
    @Override
    public AppDetailReply getAppDetailInfo(final HashMap params) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AppDetailReply reply = new AppDetailReply();
        // Long.valueOf rejects null and non-numeric text with NumberFormatException. Surrounding
        // whitespace is not trimmed, so " 1001" also fails.
        long id = Long.valueOf((String) params.get("appId"));
        // The parsed id is logged through HiLog.d before the search, so the log records every
        // lookup, including ones that find nothing.
        HiLog.d("公版跳转，getAppDetailInfo获得id=" + id);
        // A new set of 22 entries is built for this one lookup. The returned object is therefore
        // not shared with any list handed out earlier.
        List<AppInfo> list = getAppInfos();
        for (AppInfo info : list) {
            // Ids in getAppInfos are unique, so at most one entry can match. The break stops the
            // scan at that entry instead of checking the rest.
            if (id == info.getId()) {
                reply.setData(info);
                break;
            }
        }

        return reply;
    }

    /**
     * Returns the catalogue entries whose package names appear in "appPkList", a String of names
     * joined by '*'. A null or absent value yields an empty list with a total of 0. Only exact,
     * case-sensitive matches count. Unlike the paged queries, this one sets the total to the real
     * number of matches.
     */
    @Override
    public AppListReply getAppInfoByPackageName(final HashMap params) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A non-String value under "appPkList" fails this cast with ClassCastException.
        String packageNames = (String) params.get("appPkList");
        String[] packagesNameList;
        if (packageNames != null) {
            // The regex "[*]" is a character class holding a literal asterisk, so
            // "cexx.test.yige*cexx.test.uface" splits into two names. Two asterisks in a row
            // produce an empty name that matches nothing. String.split drops trailing empty
            // strings, so a trailing '*' adds no extra entry.
            packagesNameList = packageNames.split("[*]");
        } else {
            // Null is turned into an empty array so the matching loop below runs with nothing to
            // compare and returns an empty list.
            packagesNameList = new String[0];
        }

        List<AppInfo> sources = getAppInfos();

        List<AppInfo> list = new ArrayList<AppInfo>();
        // The outer loop walks the catalogue rather than the request, so results come back in
        // catalogue order. Asking for "cexx.test.uface*cexx.test.yige" returns id 1006 before id
        // 1008.
        for (AppInfo item : sources) {
            for (String packageName : packagesNameList) {
                if (item.getPackageName().equals(packageName)) {
                    list.add(item);
                    // The break moves on to the next catalogue entry after its first match. A
                    // package named twice in the request is therefore still returned only once,
                    // and names that match no entry are skipped without notice.
                    break;
                }
            }
        }
        AppListReply reply = new AppListReply();
        reply.setList(list);
        // Here the total is list.size(), so it always agrees with the list length. The other list
        // queries in this class report fixed totals instead.
        reply.setTotalCount(list.size());
        return reply;
    }

    /**
     * Returns the same cyclic app list as the other paged queries, plus one fixed banner picture
     * string. No album identifier is read, so every album shows the same banner and apps. Both
     * "offset" and "expected_count" must parse as integers, and the total is fixed at 60.
     */
    @Override
    public AppListReply getAlbumContent(final HashMap params) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Integer.valueOf((String) params.get("offset"));
        // The count sets the list length exactly. Zero gives an empty list, but the reply still
        // carries the banner and a total of 60.
        int count = Integer.valueOf((String) params.get("expected_count"));

        List<AppInfo> list = new ArrayList<AppInfo>();
        List<AppInfo> sources = getAppInfos();
        int size = sources.size();
        for (int i = 0; i < count; i++) {
            list.add(sources.get(i % size));
        }
        AppListReply reply = new AppListReply();
        // The banner is set on every reply, including one with an empty list. It is the only field
        // that sets this query's reply apart from getAppCategoryContent.
        reply.setBannerPic("http://p5.image.hiapk.com/uploads/allimg/130808/329-130PQ04J8-50.jpg");
        reply.setList(list);
        reply.setTotalCount(60);
        return reply;
    }

    /**
     * Reads "columncode" and returns a fixed list of recommendation slots for "topic", "index",
     * "1", "2", "3", "4" and "5". Any other String yields an empty list. Entries of type 30 carry
     * play mode 1 and ids between 1001 and 1022, which getAppDetailInfo can resolve. Entries of
     * types 33 and 40 carry an object count instead, and their ids of 10001 and up lie outside the
     * app catalogue. No total is set on this reply.
     */
    @Override
    public RecommendedListReply getColumnRecommendedList(final HashMap params) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        List<RecommendedInfo> list = new ArrayList<RecommendedInfo>();
        // A non-String value under "columncode" fails this cast with ClassCastException. An absent
        // key gives null, which passes the cast and fails later at the first equals call.
        String columnCode = (String) params.get("columncode");
        // The code is logged before any branch runs. Unknown codes and null are therefore recorded
        // too, with null written as the text "null".
        HiLog.d("VSP专区，dao,columnCode=" + columnCode);

        // The "topic" column has ten slots. Positions 1 to 5 are type 30 with app ids 1001 to
        // 1005, positions 6 to 8 are type 33 with ids 10001 to 10003, and positions 9 and 10 are
        // type 40 with ids 100001 and 100002. List order matches the position codes here.
        if (columnCode.equals("topic")) {
            RecommendedInfo info = new RecommendedInfo();
            info.setPositionCode("1");
            info.setRecommendedType(30);
            info.setId(1001);
            info.setName("冲浪万岁");
            info.setPictureUrl("http://p5.image.hiapk.com/uploads/allimg/130808/329-130PQ04J8-50.jpg");
            info.setPlayMode(1);
            list.add(info);

            // Each slot gets a new object before its fields are set. The list holds references, so
            // reusing the previous object would overwrite the slot already added and leave several
            // copies of the last one.
            info = new RecommendedInfo();
            info.setPositionCode("2");
            info.setRecommendedType(30);
            info.setId(1002);
            info.setName("怪兽射击");
            info.setPictureUrl("http://p1.image.hiapk.com/uploads/allimg/130813/329-130Q3113050-50.jpg");
            info.setPlayMode(1);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("3");
            info.setRecommendedType(30);
            info.setId(1003);
            info.setName("酷我听书");
            info.setPictureUrl("http://p2.image.hiapk.com/uploads/allimg/130809/1U3524R3-2.jpg");
            info.setPlayMode(1);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("4");
            info.setRecommendedType(30);
            info.setId(1004);
            info.setName("环太平洋");
            info.setPictureUrl("http://p1.image.hiapk.com/uploads/allimg/130712/329-130G2154Z0.jpg");
            info.setPlayMode(1);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("5");
            info.setRecommendedType(30);
            info.setId(1005);
            info.setName("职业杀手");
            info.setPictureUrl("http://p5.image.hiapk.com/uploads/allimg/130812/329-130Q21P944.jpg");
            info.setPlayMode(1);
            list.add(info);

            // From here the entries switch to type 33 and set an object count of 32 instead of a
            // play mode. The id range moves to five digits, so these ids match no entry in
            // getAppInfos.
            info = new RecommendedInfo();
            info.setPositionCode("6");
            info.setRecommendedType(33);
            info.setId(10001);
            info.setName("毕业季");
            info.setPictureUrl("http://p4.image.hiapk.com/uploads/allimg/130814/329-130Q4115539-50.jpg");
            info.setObjectCount(32);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("7");
            info.setRecommendedType(33);
            info.setId(10002);
            info.setName("七夕");
            info.setPictureUrl("http://p4.image.hiapk.com/uploads/allimg/130814/901-130Q4093121-50.jpg");
            info.setObjectCount(32);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("8");
            info.setRecommendedType(33);
            info.setId(10003);
            info.setName("安卓");
            info.setPictureUrl("http://p5.image.hiapk.com/uploads/allimg/130417/1511242591-0.jpg");
            info.setObjectCount(32);
            list.add(info);

            // The final two slots are type 40 with six-digit ids, again carrying an object count
            // of 32 rather than a play mode.
            info = new RecommendedInfo();
            info.setPositionCode("9");
            info.setRecommendedType(40);
            info.setId(100001);
            info.setName("苹果");
            info.setPictureUrl("http://p2.image.hiapk.com/uploads/allimg/130813/329-130Q3113050-51.jpg");
            info.setObjectCount(32);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("10");
            info.setRecommendedType(40);
            info.setId(100002);
            info.setName("宇宙");
            info.setPictureUrl("http://p5.image.hiapk.com/uploads/allimg/130729/329-130H9204535.jpg");
            info.setObjectCount(32);
            list.add(info);

        } else if (columnCode.equals("index")) {
            RecommendedInfo info = new RecommendedInfo();
            info.setPositionCode("1");
            info.setRecommendedType(30);
            info.setId(1006);
            info.setName("一个");
            info.setPictureUrl("http://p1.image.hiapk.com/uploads/allimg/130812/15524BI7-1.jpg");
            info.setPlayMode(1);
            list.add(info);

            info = new RecommendedInfo();
            info.setPositionCode("2");
            info.setRecommendedType(30);
            info.setId(1007);
            // This slot's name is much longer than the name that getAppInfos gives id 1007. Slot
            // names are set independently of the catalogue, so they need not match it.
            info.setName("风行者qrtqwetqwetqwetqwetqwetw");
            info.setPictureUrl("http://p1.image.hiapk.com/uploads/allimg/130813/329-130Q3113050-50.jpg");
            info.setPlayMode(1);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("3");
            info.setRecommendedType(30);
            info.setId(1008);
            info.setName("Uface");
            info.setPictureUrl("http://p2.image.hiapk.com/uploads/allimg/130814/1003121939-2.png");
            info.setPlayMode(1);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("4");
            info.setRecommendedType(30);
            info.setId(1009);
            info.setName("剪扣子qewrtqwertqwetqwetqwetwetqwet");
            info.setPictureUrl("http://p3.image.hiapk.com/uploads/allimg/130813/329-130Q31KF0-51.jpg");
            info.setPlayMode(1);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("5");
            info.setRecommendedType(30);
            info.setId(1010);
            info.setName("过日子");
            info.setPictureUrl("http://p5.image.hiapk.com/uploads/allimg/130814/115622D45-1.jpg");
            info.setPlayMode(1);
            list.add(info);

            // Position 6 reuses the type-33 name and picture of topic slot 6 but with id 10004.
            // Only the id separates the two.
            info = new RecommendedInfo();
            info.setPositionCode("6");
            info.setRecommendedType(33);
            info.setId(10004);
            info.setName("毕业季");
            info.setPictureUrl("http://p4.image.hiapk.com/uploads/allimg/130814/329-130Q4115539-50.jpg");
            info.setObjectCount(32);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("7");
            info.setRecommendedType(33);
            info.setId(10005);
            info.setName("太阳");
            info.setPictureUrl("http://p2.image.hiapk.com/uploads/allimg/130729/329-130H9204536-50.jpg");
            info.setObjectCount(32);
            list.add(info);

            info = new RecommendedInfo();
            info.setPositionCode("8");
            info.setRecommendedType(40);
            info.setId(100003);
            info.setName("月亮");
            info.setPictureUrl("http://p1.image.hiapk.com/uploads/allimg/130517/329-13051G50645.jpg");
            info.setObjectCount(32);
            list.add(info);

        } else if (columnCode.equals("1")) {
            RecommendedInfo info = new RecommendedInfo();
            info.setPositionCode("1");
            info.setRecommendedType(30);
            info.setId(1011);
            info.setName("新闻相机");
            info.setPictureUrl("http://p4.image.hiapk.com/uploads/allimg/130813/902-130Q3120101.jpg");
            info.setPlayMode(1);
            list.add(info);

            info = new RecommendedInfo();
            info.setPositionCode("2");
            info.setRecommendedType(30);
            info.setId(1012);
            info.setName("反恐精英");
            info.setPictureUrl("http://p2.image.hiapk.com/uploads/allimg/130813/329-130Q3104611.jpg");
            info.setPlayMode(1);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("3");
            info.setRecommendedType(30);
            info.setId(1013);
            info.setName("街旁");
            info.setPictureUrl("http://p5.image.hiapk.com/uploads/allimg/130813/1000554L6-1.jpg");
            info.setPlayMode(1);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("4");
            info.setRecommendedType(30);
            info.setId(1014);
            info.setName("微可拍");
            info.setPictureUrl("http://p1.image.hiapk.com/uploads/allimg/130809/194203GC-1.jpg?0809");
            info.setPlayMode(1);
            list.add(info);

            // The single type-33 slot sits at position 5, so every slot after it carries an object
            // count rather than a play mode.
            info = new RecommendedInfo();
            info.setPositionCode("5");
            info.setRecommendedType(33);
            info.setId(10006);
            info.setName("示例品牌");
            info.setPictureUrl("http://p2.image.hiapk.com/uploads/allimg/130723/1449535X4-5.jpg");
            info.setObjectCount(32);
            list.add(info);

            info = new RecommendedInfo();
            info.setPositionCode("6");
            info.setRecommendedType(40);
            info.setId(100004);
            info.setName("星座");
            info.setPictureUrl("http://p2.image.hiapk.com/uploads/delivery/image/20130723/20130723142853_82528.jpg");
            info.setObjectCount(40);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("7");
            info.setRecommendedType(40);
            info.setId(100005);
            info.setName("中国");
            info.setPictureUrl("http://p3.image.hiapk.com/uploads/allimg/130801/329-130P1195130-50.jpg");
            info.setObjectCount(32);
            list.add(info);

        } else if (columnCode.equals("2")) {
            RecommendedInfo info = new RecommendedInfo();
            info.setPositionCode("1");
            info.setRecommendedType(30);
            info.setId(1015);
            info.setName("一起玩陶艺");
            info.setPictureUrl("http://p5.image.hiapk.com/uploads/allimg/130812/901-130Q2143601.jpg");
            info.setPlayMode(1);
            list.add(info);

            info = new RecommendedInfo();
            info.setPositionCode("2");
            info.setRecommendedType(30);
            info.setId(1016);
            info.setName("乐视影视");
            info.setPictureUrl("http://p1.image.hiapk.com/uploads/allimg/130812/12302S923-1.jpg");
            info.setPlayMode(1);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("3");
            info.setRecommendedType(30);
            info.setId(1017);
            info.setName("360文件管理");
            info.setPictureUrl("http://p1.image.hiapk.com/uploads/allimg/130812/112K55640-2.jpg");
            info.setPlayMode(1);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("4");
            info.setRecommendedType(30);
            info.setId(1018);
            info.setName("西柚经期助");
            info.setPictureUrl("http://p1.image.hiapk.com/uploads/allimg/130812/112K55640-2.jpg");
            info.setPlayMode(1);
            list.add(info);

            info = new RecommendedInfo();
            info.setPositionCode("5");
            info.setRecommendedType(33);
            info.setId(10007);
            info.setName("北京");
            info.setPictureUrl("http://p3.image.hiapk.com/uploads/allimg/130801/329-130P1195130.jpg");
            info.setObjectCount(32);
            list.add(info);

            // Type-40 slots at positions 6 and 7 close the column, with counts of 40 and 32.
            info = new RecommendedInfo();
            info.setPositionCode("6");
            info.setRecommendedType(40);
            info.setId(100005);
            info.setName("上海");
            info.setPictureUrl("http://p3.image.hiapk.com/uploads/allimg/130723/1449534219-4.jpg");
            info.setObjectCount(40);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("7");
            info.setRecommendedType(40);
            info.setId(100006);
            info.setName("广州");
            info.setPictureUrl("http://p3.image.hiapk.com/uploads/delivery/image/20130723/20130723142904_23866.jpg");
            info.setObjectCount(32);
            list.add(info);

        } else if (columnCode.equals("3")) {
            RecommendedInfo info = new RecommendedInfo();
            info.setPositionCode("1");
            info.setRecommendedType(30);
            info.setId(1019);
            info.setName("每天一秒");
            info.setPictureUrl("http://p2.image.hiapk.com/uploads/allimg/130813/1U9295595-2.png");
            info.setPlayMode(1);
            list.add(info);

            info = new RecommendedInfo();
            info.setPositionCode("2");
            info.setRecommendedType(30);
            info.setId(1020);
            info.setName("僵尸特工队");
            info.setPictureUrl("http://p5.image.hiapk.com/uploads/allimg/130723/14495313D-0.jpg");
            info.setPlayMode(1);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("3");
            info.setRecommendedType(30);
            info.setId(1021);
            info.setName("百度影音");
            info.setPictureUrl("http://p3.image.hiapk.com/uploads/allimg/130812/1016345618-1.JPG");
            info.setPlayMode(1);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("4");
            info.setRecommendedType(30);
            info.setId(1022);
            info.setName("涂鸦闪躲");
            info.setPictureUrl("http://p5.image.hiapk.com/uploads/allimg/130809/901-130P9210530-50.jpg");
            info.setPlayMode(1);
            list.add(info);

            info = new RecommendedInfo();
            info.setPositionCode("5");
            info.setRecommendedType(33);
            info.setId(10008);
            info.setName("美国");
            info.setPictureUrl("http://p2.image.hiapk.com/uploads/allimg/130801/329-130P1195131-50.jpg");
            info.setObjectCount(32);
            list.add(info);

            // The last two type-40 slots use ids 100007 and 100008, with object counts of 40 and
            // 32.
            info = new RecommendedInfo();
            info.setPositionCode("6");
            info.setRecommendedType(40);
            info.setId(100007);
            info.setName("情人节");
            info.setPictureUrl("http://p2.image.hiapk.com/uploads/allimg/130704/1011232210-1.png");
            info.setObjectCount(40);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("7");
            info.setRecommendedType(40);
            info.setId(100008);
            info.setName("春节");
            info.setPictureUrl("http://p3.image.hiapk.com/uploads/allimg/130608/14152a919-0.jpg");
            info.setObjectCount(32);
            list.add(info);

        } else if (columnCode.equals("4")) {
            // heroInfo is allocated first but filled and appended only after position 9. It
            // therefore becomes the tenth and last element, and the list still runs from position
            // 1 to 10 in order.
            RecommendedInfo heroInfo = new RecommendedInfo();
            RecommendedInfo info = new RecommendedInfo();
            // Unlike the other columns, column "4" opens with a type-40 slot at position 1, which
            // reuses the id and picture of topic slot 10. Positions 2 to 5 then repeat topic slots
            // 2 to 5.
            info.setPositionCode("1");
            info.setRecommendedType(40);
            info.setId(100002);
            info.setName("全部应用");
            info.setPictureUrl("http://p5.image.hiapk.com/uploads/allimg/130729/329-130H9204535.jpg");
            info.setObjectCount(32);
            list.add(info);

            info = new RecommendedInfo();
            info.setPositionCode("2");
            info.setRecommendedType(30);
            info.setId(1002);
            info.setName("怪兽射击");
            info.setPictureUrl("http://p1.image.hiapk.com/uploads/allimg/130813/329-130Q3113050-50.jpg");
            info.setPlayMode(1);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("3");
            info.setRecommendedType(30);
            info.setId(1003);
            info.setName("酷我听书");
            info.setPictureUrl("http://p2.image.hiapk.com/uploads/allimg/130809/1U3524R3-2.jpg");
            info.setPlayMode(1);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("4");
            info.setRecommendedType(30);
            info.setId(1004);
            info.setName("环太平洋");
            info.setPictureUrl("http://p1.image.hiapk.com/uploads/allimg/130712/329-130G2154Z0.jpg");
            info.setPlayMode(1);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("5");
            info.setRecommendedType(30);
            info.setId(1005);
            info.setName("职业杀手");
            info.setPictureUrl("http://p5.image.hiapk.com/uploads/allimg/130812/329-130Q21P944.jpg");
            info.setPlayMode(1);
            list.add(info);

            // Positions 6 to 9 repeat topic slots 6 to 9 field for field, ids included, so the
            // same id means the same thing in both columns.
            info = new RecommendedInfo();
            info.setPositionCode("6");
            info.setRecommendedType(33);
            info.setId(10001);
            info.setName("毕业季");
            info.setPictureUrl("http://p4.image.hiapk.com/uploads/allimg/130814/329-130Q4115539-50.jpg");
            info.setObjectCount(32);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("7");
            info.setRecommendedType(33);
            info.setId(10002);
            info.setName("七夕");
            info.setPictureUrl("http://p4.image.hiapk.com/uploads/allimg/130814/901-130Q4093121-50.jpg");
            info.setObjectCount(32);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("8");
            info.setRecommendedType(33);
            info.setId(10003);
            info.setName("安卓");
            info.setPictureUrl("http://p5.image.hiapk.com/uploads/allimg/130417/1511242591-0.jpg");
            info.setObjectCount(32);
            list.add(info);

            info = new RecommendedInfo();
            info.setPositionCode("9");
            info.setRecommendedType(40);
            info.setId(100001);
            info.setName("苹果");
            info.setPictureUrl("http://p2.image.hiapk.com/uploads/allimg/130813/329-130Q3113050-51.jpg");
            info.setObjectCount(32);
            list.add(info);
            // The hero slot takes position 10 with app id 1001, the same data as topic slot 1.
            // Moving this block above the add at position 9 would change the list order, since the
            // order of the add calls decides each element's index.
            heroInfo.setPositionCode("10");
            heroInfo.setRecommendedType(30);
            heroInfo.setId(1001);
            heroInfo.setName("冲浪万岁");
            heroInfo.setPictureUrl("http://p5.image.hiapk.com/uploads/allimg/130808/329-130PQ04J8-50.jpg");
            heroInfo.setPlayMode(1);

            list.add(heroInfo);
        } else if (columnCode.equals("5")) {

            RecommendedInfo info = new RecommendedInfo();
            info.setPositionCode("1");
            info.setRecommendedType(40);
            info.setId(100001);
            info.setName("全部应用");
            info.setPictureUrl("http://p2.image.hiapk.com/uploads/allimg/130813/329-130Q3113050-51.jpg");
            info.setObjectCount(32);
            list.add(info);

            // Position 8 sits at list index 1. App ids 1002 to 1005 follow, at positions 8, 10, 6
            // and 9.
            info = new RecommendedInfo();
            info.setPositionCode("8");
            info.setRecommendedType(30);
            info.setId(1002);
            info.setName("怪兽射击");
            info.setPictureUrl("http://p1.image.hiapk.com/uploads/allimg/130813/329-130Q3113050-50.jpg");
            info.setPlayMode(1);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("10");
            info.setRecommendedType(30);
            info.setId(1003);
            info.setName("酷我听书");
            info.setPictureUrl("http://p2.image.hiapk.com/uploads/allimg/130809/1U3524R3-2.jpg");
            info.setPlayMode(1);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("6");
            info.setRecommendedType(30);
            info.setId(1004);
            info.setName("环太平洋");
            info.setPictureUrl("http://p1.image.hiapk.com/uploads/allimg/130712/329-130G2154Z0.jpg");
            info.setPlayMode(1);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("9");
            info.setRecommendedType(30);
            info.setId(1005);
            info.setName("职业杀手");
            info.setPictureUrl("http://p5.image.hiapk.com/uploads/allimg/130812/329-130Q21P944.jpg");
            info.setPlayMode(1);
            list.add(info);

            // The type-33 slots land at positions 4, 7 and 2 in that list order, with ids 10001 to
            // 10003.
            info = new RecommendedInfo();
            info.setPositionCode("4");
            info.setRecommendedType(33);
            info.setId(10001);
            info.setName("毕业季");
            info.setPictureUrl("http://p4.image.hiapk.com/uploads/allimg/130814/329-130Q4115539-50.jpg");
            info.setObjectCount(32);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("7");
            info.setRecommendedType(33);
            info.setId(10002);
            info.setName("七夕");
            info.setPictureUrl("http://p4.image.hiapk.com/uploads/allimg/130814/901-130Q4093121-50.jpg");
            info.setObjectCount(32);
            list.add(info);
            info = new RecommendedInfo();
            info.setPositionCode("2");
            info.setRecommendedType(33);
            info.setId(10003);
            info.setName("安卓");
            info.setPictureUrl("http://p5.image.hiapk.com/uploads/allimg/130417/1511242591-0.jpg");
            info.setObjectCount(32);
            list.add(info);

            info = new RecommendedInfo();
            info.setPositionCode("5");
            info.setRecommendedType(40);
            info.setId(100002);
            info.setName("宇宙");
            info.setPictureUrl("http://p5.image.hiapk.com/uploads/allimg/130729/329-130H9204535.jpg");
            info.setObjectCount(32);
            list.add(info);
            // The last list element takes position 3 with app id 1001. It is the only type-30 slot
            // in this column placed after the type-33 and type-40 slots.
            info = new RecommendedInfo();
            info.setPositionCode("3");
            info.setRecommendedType(30);
            info.setId(1001);
            info.setName("冲浪万岁");
            info.setPictureUrl("http://p5.image.hiapk.com/uploads/allimg/130808/329-130PQ04J8-50.jpg");
            info.setPlayMode(1);
            list.add(info);
        }

        RecommendedListReply reply = new RecommendedListReply();
        reply.setList(list);
        // Only the list is set, so no total is sent with this reply. An unknown column code
        // reaches here with an empty list.
        return reply;
    }

    /**
     * The parameter map is ignored. Each call returns the same three pictures, named "test1" to
     * "test3" in that order, each with its own URL string. No total is set on the reply.
     */
    @Override
    public PictureListReply getStartupPictures(final HashMap params) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        List<PictureInfo> list = new ArrayList<PictureInfo>();

        // A new PictureInfo is made for each entry before its fields are set. The list keeps
        // references, so reusing one object would leave three copies of the last picture.
        PictureInfo info = new PictureInfo();
        info.setPictureName("test1");
        info.setPictureUrl("http://cdn2.image.apk.gfan.com/asdf/PImages/2012/3/20/243462_26254b77e-9216-46c8-bdd2-f99699c27248.jpg");
        list.add(info);

        info = new PictureInfo();
        info.setPictureName("test2");
        info.setPictureUrl("http://cdn2.image.apk.gfan.com/asdf/PImages/2012/3/20/243462_2fd4cac95-faca-4878-b928-6d6d594cf8c1.jpg");
        list.add(info);

        info = new PictureInfo();
        info.setPictureName("test3");
        info.setPictureUrl("http://cdn2.image.apk.gfan.com/asdf/PImages/2012/3/20/243462_2a2fdf37e-796c-431b-97d3-841cd0b3c9a8.jpg");
        list.add(info);

        // The reply carries only the list. Callers read the picture count from the list itself.
        PictureListReply reply = new PictureListReply();
        reply.setList(list);
        return reply;
    }

    /**
     * Returns the same cyclic app list as the other paged queries, with a fixed total of 60. No
     * user identity is read, so every caller gets the same favourites. Both "offset" and
     * "expected_count" must parse as integers, or an exception escapes after the two-second delay.
     */
    @Override
    public AppListReply getFavoriteApps(final HashMap params) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Integer.valueOf((String) params.get("offset"));
        int count = Integer.valueOf((String) params.get("expected_count"));

        List<AppInfo> list = new ArrayList<AppInfo>();
        List<AppInfo> sources = getAppInfos();
        int size = sources.size();
        for (int i = 0; i < count; i++) {
            // Wraparound works as in getRelatedApps. With a count of 23, the last position repeats
            // the object at position 0, id 1001.
            list.add(sources.get(i % size));
        }
        AppListReply reply = new AppListReply();
        reply.setList(list);
        reply.setTotalCount(60);
        return reply;
    }

    /**
     * Reads the same two keys as the other paged queries, but tags each returned entry with a rank
     * type from 1 to 4 that repeats every four positions. The fixed total is 20, even when more
     * entries are returned.
     */
    @Override
    public AppListReply getHotRankingApps(final HashMap params) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Integer.valueOf((String) params.get("offset"));
        int count = Integer.valueOf((String) params.get("expected_count"));

        if (count == 3) {// 请求3条时改为返回12条
            // A count of 3 becomes 12, which gives ids 1001 to 1012 with rank types 1, 2, 3, 4, 1,
            // 2, 3, 4, 1, 2, 3, 4. Every other count is used unchanged, zero and negatives
            // included.
            count = 12;
        }

        List<AppInfo> list = new ArrayList<AppInfo>();
        List<AppInfo> sources = getAppInfos();
        int size = sources.size();
        for (int i = 0; i < count; i++) {
            AppInfo item = sources.get(i % size);
            // The entry goes into the list before its rank is set. Because the list stores the
            // reference, the rank set on the next lines still shows in the reply.
            list.add(item);
            if (i % 4 == 0) {
                // Since i is never negative, i % 4 is always 0 to 3, so exactly one branch runs
                // and sets rank i % 4 + 1. When the count exceeds 22, a wrapped position is the
                // same object as an earlier one and its rank is overwritten: with a count of 30, i
                // = 22 gives entry 0 rank 3, so positions 0 and 22 both show 3.
                item.setRankType(1);
            } else if (i % 4 == 1) {
                item.setRankType(2);
            } else if (i % 4 == 2) {
                item.setRankType(3);
            } else if (i % 4 == 3) {
                item.setRankType(4);
            }
        }
        AppListReply reply = new AppListReply();
        reply.setList(list);
        // The total stays at 20 even when the reply holds 12, or 30 entries as in the example
        // above.
        reply.setTotalCount(20);
        return reply;
    }

    /**
     * The parameter map is ignored. Each call returns five top-level categories with ids 1 to 5
     * and list modes 3, 4, 4, 5, 5. The first three carry an icon string. The last two never get
     * setCategoryIcon, so their icon stays at whatever AppCategory starts with. No total is set.
     */
    @Override
    public AppCategoryListReply getNaviCategories(final HashMap params) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        List<AppCategory> list = new ArrayList<AppCategory>();

        AppCategory info = new AppCategory();
        info.setCategoryId(1);
        info.setCategoryName("游戏");
        // Only the first category uses list mode 3. Categories 2 and 3 share mode 4, and
        // categories 4 and 5 share mode 5.
        info.setListMode(3);
        info.setCategoryIcon("http://c.hiphotos.bdimg.com/album/s%3D1000%3Bq%3D90/sign=798f3f6f8d5494ee83220b191dc5db8f/8601a18b87d6277f147e8ce829381f30e824fcf6.jpg");
        list.add(info);

        info = new AppCategory();
        info.setCategoryId(2);
        info.setCategoryName("软件");
        info.setListMode(4);
        info.setCategoryIcon("http://c.hiphotos.bdimg.com/album/s%3D1000%3Bq%3D90/sign=3b574375d043ad4ba22e42c0b23261de/96dda144ad34598250d35b420df431adcaef8481.jpg");
        list.add(info);

        info = new AppCategory();
        info.setCategoryId(3);
        info.setCategoryName("教育");
        info.setListMode(4);
        info.setCategoryIcon("http://f.hiphotos.bdimg.com/album/s%3D1000%3Bq%3D90/sign=05e385c4aa18972ba73a04cad6fd40f8/342ac65c103853432e073ef19213b07ecb808812.jpg");
        list.add(info);

        // Categories 4 and 5 set only an id, a name and a list mode. Code reading their icon must
        // cope with the default value.
        info = new AppCategory();
        info.setCategoryId(4);
        info.setCategoryName("苹果自有");
        info.setListMode(5);
        list.add(info);

        info = new AppCategory();
        info.setCategoryId(5);
        info.setCategoryName("苹果外围");
        info.setListMode(5);
        list.add(info);

        AppCategoryListReply reply = new AppCategoryListReply();
        reply.setList(list);
        return reply;
    }

    /**
     * Builds a new list of 22 AppInfo objects on every call, in fixed order ids 1001 to 1022, so
     * index k holds id 1001 + k. The paged queries' modulo arithmetic and getAppDetailInfo rely on
     * this order and count. Because the objects are new each time, rank types set by
     * getHotRankingApps never leak into other replies. The raw List return type means callers
     * assign it to List<AppInfo> through an unchecked conversion.
     */
    private List getAppInfos() {
        List<AppInfo> list = new ArrayList<AppInfo>();
        // The prefix is the current millisecond count modulo 1000, written as a plain decimal
        // without leading zeros. A clock ending in 047 gives "47", and one ending in 000 gives
        // "0". It is read once, so all 22 names in one call share it, while two calls can differ.
        // Compare entries across calls by id or package name, never by name.
        String padding = "" + System.currentTimeMillis() % 1000;
        // Logged through HiLog.d on every call, so each query that uses the catalogue writes this
        // line once, and getAppDetailInfo writes its own line just before this one.
        HiLog.d("公版跳转，到了getAppInfos");
        // Entry index 0, id 1001. The same sequence repeats for every entry: id, prefixed name,
        // play mode 1, picture, screenshots, description, a one-item genre list, package name, two
        // scan results, and a block of fields fixed for every entry.
        AppInfo info2 = new AppInfo();
        info2.setId(1001);
        info2.setName(padding + "冲浪万岁");
        info2.setPlayMode(1);
        info2.setPictureUrl("http://p4.image.hiapk.com/uploads/allimg/130813/329-130Q31543170-L.jpg");
        // Four screenshot strings, the last two identical. Every entry gets its own new list, so
        // changing one app's screenshots never touches another's.
        List<String> screenShots2 = new ArrayList<String>();
        screenShots2.add("http://p4.image.hiapk.com/uploads/allimg/130808/329-130PQ04J8.jpg");
        screenShots2.add("http://p5.image.hiapk.com/uploads/allimg/130808/329-130PQ04J8-50.jpg");
        screenShots2.add("http://p2.image.hiapk.com/uploads/allimg/130808/329-130PQ04J9.jpg");
        screenShots2.add("http://p2.image.hiapk.com/uploads/allimg/130808/329-130PQ04J9.jpg");
        info2.setScreenShots(screenShots2);
        info2.setDeveloper("demo_vendor");
        info2.setDescription("冲浪万岁 Banzai Surfer Free是一款操作简单有趣的冲浪游戏，只需要单手就可以操控游戏主角进行各种冲浪动作，并通过你滑行的距离来解锁各种成就，当然这些前提都是你不能被身后的鲨鱼追上。");
        // The one-genre list is built here but attached only further down through setGenres.
        // Between those two points it is just a local variable, so both steps must stay together
        // when editing.
        List<String> genres3 = new ArrayList<String>();
        genres3.add("休闲游戏");
        // Package names are unique across the 22 entries. getAppInfoByPackageName matches against
        // these exact strings, so renaming one changes what that query returns.
        info2.setPackageName("cexx.test.chonglangwansui");
        info2.setOrderdStatus("2");
        info2.setPrice(0);// 价格
        info2.setGrade((int) 4);// 用户评价
        info2.setPackageSize(1024);// 安装包大小
        // Each entry gets its own list of two new AppScanInfo objects: one with the first logo
        // string and a no-virus result, and one with the second logo string and a no-ads result.
        // No scan object is shared between entries.
        List<AppScanInfo> appScanInfos = new ArrayList<AppScanInfo>();
        AppScanInfo scanInfo = new AppScanInfo();
        scanInfo.setScanerLogo("http://t2.baidu.com/it/u=4030681351,2097530755&fm=21&gp=0.jpg");
        scanInfo.setScanResult("无病毒");
        appScanInfos.add(scanInfo);
        // scanInfo is pointed at a new object before the second set of fields. Without that, the
        // setters would overwrite the entry already in the list, and the list would hold the same
        // object twice.
        scanInfo = new AppScanInfo();
        scanInfo.setScanerLogo("http://t1.baidu.com/it/u=4153803280,2498457204&fm=21&gp=0.jpg");
        scanInfo.setScanResult("无广告");
        appScanInfos.add(scanInfo);

        info2.setAppScanInfos(appScanInfos);
        // From here down, every entry sets the same values: 11000 comments, rating 18, 1000
        // downloads, 256 for memory, all six boolean flags true, store type 0 and version code 32.
        // Only the identifying fields above vary from entry to entry.
        info2.setCommentsNumber(11000);// 评论数
        info2.setContentRating(18);// 申请年龄
        info2.setDownloadNumber(1000);// 下载次数
        info2.setEngineVersion("4.0");// 引擎版本
        info2.setGenres(genres3);// 分类
        info2.setInstalledSize(1024);// 下载之后的安装包大小
        info2.setLastUpdateDate("2013.8.2"); // 最后修改时间
        info2.setManageFlag(true);// 管理标志
        info2.setMemorySize(256);// 运行时占用内存
        info2.setPasswordFlag(true);// 密码标志
        info2.setPaymentFlag(true);// 付费标志
        info2.setRunFlag(true);// 运行标志
        info2.setStoreType(0);// 存放类型
        info2.setUninstallFlag(true);// 卸载标志
        info2.setUpdateFlag(true);// 更新标志
        info2.setVersion("0.0.0.32");// 客户端版本
        info2.setVersionCode(32);// 版本号
        // The entry is added only after every setter has run. The list keeps the reference, so
        // later changes would still show, but no code in this method changes an entry after adding
        // it.
        list.add(info2);

        // Entry index 1, id 1002. Topic and column-"4" slot 2 and column-"5" list index 1 refer to
        // this id.
        AppInfo info3 = new AppInfo();
        info3.setId(1002);
        info3.setName(padding + "怪兽射击");
        info3.setPlayMode(1);
        info3.setPictureUrl("http://p3.image.hiapk.com/uploads/allimg/130813/329-130Q3111Q70-L.jpg");
        List<String> screenShots3 = new ArrayList<String>();
        screenShots3.add("http://p5.image.hiapk.com/uploads/allimg/130813/329-130Q3113050.jpg");
        screenShots3.add("http://p1.image.hiapk.com/uploads/allimg/130813/329-130Q3113050-50.jpg");
        screenShots3.add("http://p2.image.hiapk.com/uploads/allimg/130813/329-130Q3113050-51.jpg");
        screenShots3.add("http://p2.image.hiapk.com/uploads/allimg/130813/329-130Q3113050-51.jpg");
        info3.setScreenShots(screenShots3);
        info3.setDeveloper("demo_vendor");
        info3.setDescription("怪兽射击 Monster Shooter是一款画面不错的俯视角射击游戏，具有完美视觉体验和独特画风的游戏，内置多种敌人、武器和效果，在配置较低的设备上也能够流畅运行。");
        List<String> genres4 = new ArrayList<String>();
        genres4.add("射击游戏");
        info3.setPackageName("cexx.test.guaishousheji");
        info3.setOrderdStatus("2");
        info3.setPrice(0);// 价格
        info3.setGrade((int) 4);// 用户评价
        info3.setPackageSize(1024);// 安装包大小
        // This entry builds its scan list with two separately named variables instead of reusing
        // one. The result is the same: two distinct AppScanInfo objects.
        List<AppScanInfo> appScanInfos2 = new ArrayList<AppScanInfo>();
        AppScanInfo scanInfo2 = new AppScanInfo();
        scanInfo2.setScanerLogo("http://t2.baidu.com/it/u=4030681351,2097530755&fm=21&gp=0.jpg");
        scanInfo2.setScanResult("无病毒");
        appScanInfos2.add(scanInfo2);
        AppScanInfo scanInfo3 = new AppScanInfo();
        scanInfo3.setScanerLogo("http://t1.baidu.com/it/u=4153803280,2498457204&fm=21&gp=0.jpg");
        scanInfo3.setScanResult("无广告");
        appScanInfos2.add(scanInfo3);

        info3.setAppScanInfos(appScanInfos2);
        info3.setCommentsNumber(11000);// 评论数
        info3.setContentRating(18);// 申请年龄
        info3.setDownloadNumber(1000);// 下载次数
        info3.setEngineVersion("4.0");// 引擎版本
        info3.setGenres(genres4);// 分类
        info3.setInstalledSize(1024);// 下载之后的安装包大小
        info3.setLastUpdateDate("2013.8.2"); // 最后修改时间
        info3.setManageFlag(true);// 管理标志
        info3.setMemorySize(256);// 运行时占用内存
        info3.setPasswordFlag(true);// 密码标志
        info3.setPaymentFlag(true);// 付费标志
        info3.setRunFlag(true);// 运行标志
        info3.setStoreType(0);// 存放类型
        info3.setUninstallFlag(true);// 卸载标志
        info3.setUpdateFlag(true);// 更新标志
        info3.setVersion("0.0.0.32");// 客户端版本
        info3.setVersionCode(32);// 版本号
        list.add(info3);

        // Entry index 2, id 1003. The type-30 slots whose pictures match this entry's second
        // screenshot refer to this id.
        AppInfo info4 = new AppInfo();
        info4.setId(1003);
        info4.setName(padding + "酷我听书");
        info4.setPlayMode(1);
        info4.setPictureUrl("http://p2.image.hiapk.com/uploads/allimg/130809/902-130P91U3130-L.jpg");
        List<String> screenShots4 = new ArrayList<String>();
        screenShots4.add("http://p3.image.hiapk.com/uploads/allimg/130809/1U3524534-0.jpg");
        screenShots4.add("http://p2.image.hiapk.com/uploads/allimg/130809/1U3524R3-2.jpg");
        screenShots4.add("http://p4.image.hiapk.com/uploads/allimg/130809/1U35222D-1.jpg");
        screenShots4.add("http://p4.image.hiapk.com/uploads/allimg/130809/1U35222D-1.jpg");
        info4.setScreenShots(screenShots4);
        info4.setDeveloper("demo_vendor");
        info4.setDescription("酷我听书号称最省流量、无广告、无插件、完全免费!有声小说，名家评书，相声小品，海量资源，应有尽有。口袋一装，解放双眼，轻松收听，便捷下载。酷我听书，最好用的手机听书软件。这么多的“最”不得不试了。");
        List<String> genres5 = new ArrayList<String>();
        genres5.add("阅读软件");
        info4.setPackageName("cexx.test.kuwotingshu");
        info4.setOrderdStatus("2");
        info4.setPrice(0);// 价格
        info4.setGrade((int) 4);// 用户评价
        info4.setPackageSize(1024);// 安装包大小
        // Despite its name, screenShots5 holds AppScanInfo objects, and it is passed to
        // setAppScanInfos below, not to setScreenShots.
        List<AppScanInfo> screenShots5 = new ArrayList<AppScanInfo>();
        AppScanInfo scanInfo4 = new AppScanInfo();
        scanInfo4.setScanerLogo("http://t2.baidu.com/it/u=4030681351,2097530755&fm=21&gp=0.jpg");
        scanInfo4.setScanResult("无病毒");
        screenShots5.add(scanInfo4);
        AppScanInfo scanInfo5 = new AppScanInfo();
        scanInfo5.setScanerLogo("http://t1.baidu.com/it/u=4153803280,2498457204&fm=21&gp=0.jpg");
        scanInfo5.setScanResult("无广告");
        screenShots5.add(scanInfo5);

        info4.setAppScanInfos(screenShots5);
        info4.setCommentsNumber(11000);// 评论数
        info4.setContentRating(18);// 申请年龄
        info4.setDownloadNumber(1000);// 下载次数
        info4.setEngineVersion("4.0");// 引擎版本
        info4.setGenres(genres5);// 分类
        info4.setInstalledSize(1024);// 下载之后的安装包大小
        info4.setLastUpdateDate("2013.8.2"); // 最后修改时间
        info4.setManageFlag(true);// 管理标志
        info4.setMemorySize(256);// 运行时占用内存
        info4.setPasswordFlag(true);// 密码标志
        info4.setPaymentFlag(true);// 付费标志
        info4.setRunFlag(true);// 运行标志
        info4.setStoreType(0);// 存放类型
        info4.setUninstallFlag(true);// 卸载标志
        info4.setUpdateFlag(true);// 更新标志
        info4.setVersion("0.0.0.32");// 客户端版本
        info4.setVersionCode(32);// 版本号
        list.add(info4);

        // Entry index 3, id 1004. This description is much longer than most. Nothing here limits
        // text length, so any limit is up to whatever displays it.
        AppInfo info5 = new AppInfo();
        info5.setId(1004);
        info5.setName(padding + "环太平洋");
        info5.setPlayMode(1);
        info5.setPictureUrl("http://p5.image.hiapk.com/uploads/allimg/130812/329-130Q21615220-L.jpg");
        List<String> screenShots6 = new ArrayList<String>();
        screenShots6.add("http://p3.image.hiapk.com/uploads/allimg/130712/329-130G2155206.jpg");
        screenShots6.add("http://p1.image.hiapk.com/uploads/allimg/130712/329-130G2154Z0.jpg");
        screenShots6.add("http://p5.image.hiapk.com/uploads/allimg/130712/329-130G2154Z0-51.jpg");
        screenShots6.add("http://p5.image.hiapk.com/uploads/allimg/130712/329-130G2154Z0-51.jpg");
        info5.setScreenShots(screenShots6);
        info5.setDeveloper("demo_vendor");
        info5.setDescription("游戏由Reliance游戏公司和华纳兄弟联手开发，保留电影原作宏大的故事剧情和壮观的画面，采用全新3D引擎打造，游戏中不仅展示了各种重型机甲的造型和技能外，还让玩家们看到了精彩打斗场面，尽管与电影里的效果相差些许，但也十分震撼，届时我们将会看到由五大环太平洋国家设计研发的巨型机甲战士一一亮相，分别是：中国版“赤色风暴”，美国版“危险流浪者”，澳大利亚版“强袭者尤里卡”，俄罗斯版“大烟囱头”和日本版“土狼探戈”。");
        List<String> genres6 = new ArrayList<String>();
        genres6.add("动作游戏");
        info5.setPackageName("cexx.test.huantaipingyang");
        info5.setOrderdStatus("2");
        info5.setPrice(0);// 价格
        info5.setGrade((int) 4);// 用户评价
        info5.setPackageSize(1024);// 安装包大小
        // screenShots7 also holds scan results, not screenshots. The same pattern continues for
        // the odd-numbered screenShots lists through the rest of this method.
        List<AppScanInfo> screenShots7 = new ArrayList<AppScanInfo>();
        AppScanInfo scanInfo6 = new AppScanInfo();
        scanInfo6.setScanerLogo("http://t2.baidu.com/it/u=4030681351,2097530755&fm=21&gp=0.jpg");
        scanInfo6.setScanResult("无病毒");
        screenShots7.add(scanInfo6);
        AppScanInfo scanInfo7 = new AppScanInfo();
        scanInfo7.setScanerLogo("http://t1.baidu.com/it/u=4153803280,2498457204&fm=21&gp=0.jpg");
        scanInfo7.setScanResult("无广告");
        screenShots7.add(scanInfo7);

        info5.setAppScanInfos(screenShots7);
        info5.setCommentsNumber(11000);// 评论数
        info5.setContentRating(18);// 申请年龄
        info5.setDownloadNumber(1000);// 下载次数
        info5.setEngineVersion("4.0");// 引擎版本
        info5.setGenres(genres6);// 分类
        info5.setInstalledSize(1024);// 下载之后的安装包大小
        info5.setLastUpdateDate("2013.8.2"); // 最后修改时间
        info5.setManageFlag(true);// 管理标志
        info5.setMemorySize(256);// 运行时占用内存
        info5.setPasswordFlag(true);// 密码标志
        info5.setPaymentFlag(true);// 付费标志
        info5.setRunFlag(true);// 运行标志
        info5.setStoreType(0);// 存放类型
        info5.setUninstallFlag(true);// 卸载标志
        info5.setUpdateFlag(true);// 更新标志
        info5.setVersion("0.0.0.32");// 客户端版本
        info5.setVersionCode(32);// 版本号
        list.add(info5);

        // Entry index 4, id 1005. It is the only entry with six screenshots, so code that assumes
        // four per app will miss two here.
        AppInfo info6 = new AppInfo();
        info6.setId(1005);
        info6.setName(padding + "职业杀手");
        info6.setPlayMode(1);
        info6.setPictureUrl("http://p2.image.hiapk.com/uploads/allimg/130812/329-130Q21K2110-L.jpg");
        List<String> screenShots8 = new ArrayList<String>();
        screenShots8.add("http://p2.image.hiapk.com/uploads/allimg/130812/329-130Q21Q234.jpg");
        screenShots8.add("http://p2.image.hiapk.com/uploads/allimg/130812/329-130Q21Q234-50.jpg");
        screenShots8.add("http://p5.image.hiapk.com/uploads/allimg/130812/329-130Q21P944.jpg");
        screenShots8.add("http://p1.image.hiapk.com/uploads/allimg/130812/329-130Q21P944-50.jpg");
        screenShots8.add("http://p4.image.hiapk.com/uploads/allimg/130812/329-130Q21P945.jpg");
        screenShots8.add("http://p5.image.hiapk.com/uploads/allimg/130812/329-130Q21P945-50.jpg");
        info6.setScreenShots(screenShots8);
        info6.setDeveloper("demo_vendor");
        info6.setDescription("职业杀手2 CONTRACT KILLER 2是一款射击游戏，你是杰克格里芬,顶级职业杀手。经历一场激烈的、国际化的的故事情节，结合远程击杀和近战攻击来完成任务。为了在这行生存工作,你也要逃跑,杀出一条血路!他是一个狙击好手，他的任务是拿起手中枪，杀死所有的人，然而这里为他提供了一个射击游戏的最棒的训练场。");
        List<String> genres7 = new ArrayList<String>();
        genres7.add("动作游戏");
        info6.setPackageName("cexx.test.zhiyeshashou");
        info6.setOrderdStatus("2");
        info6.setPrice(0);// 价格
        info6.setGrade((int) 4);// 用户评价
        info6.setPackageSize(1024);// 安装包大小
        List<AppScanInfo> screenShots9 = new ArrayList<AppScanInfo>();
        AppScanInfo scanInfo8 = new AppScanInfo();
        scanInfo8.setScanerLogo("http://t2.baidu.com/it/u=4030681351,2097530755&fm=21&gp=0.jpg");
        scanInfo8.setScanResult("无病毒");
        screenShots9.add(scanInfo8);
        AppScanInfo scanInfo9 = new AppScanInfo();
        scanInfo9.setScanerLogo("http://t1.baidu.com/it/u=4153803280,2498457204&fm=21&gp=0.jpg");
        scanInfo9.setScanResult("无广告");
        screenShots9.add(scanInfo9);

        info6.setAppScanInfos(screenShots9);
        info6.setCommentsNumber(11000);// 评论数
        info6.setContentRating(18);// 申请年龄
        info6.setDownloadNumber(1000);// 下载次数
        info6.setEngineVersion("4.0");// 引擎版本
        info6.setGenres(genres7);// 分类
        info6.setInstalledSize(1024);// 下载之后的安装包大小
        info6.setLastUpdateDate("2013.8.2"); // 最后修改时间
        info6.setManageFlag(true);// 管理标志
        info6.setMemorySize(256);// 运行时占用内存
        info6.setPasswordFlag(true);// 密码标志
        info6.setPaymentFlag(true);// 付费标志
        info6.setRunFlag(true);// 运行标志
        info6.setStoreType(0);// 存放类型
        info6.setUninstallFlag(true);// 卸载标志
        info6.setUpdateFlag(true);// 更新标志
        info6.setVersion("0.0.0.32");// 客户端版本
        info6.setVersionCode(32);// 版本号
        list.add(info6);

        // Entry index 5, id 1006, the first app used by the "index" column.
        AppInfo info7 = new AppInfo();
        info7.setId(1006);
        info7.setName(padding + "一个");
        info7.setPlayMode(1);
        info7.setPictureUrl("http://p4.image.hiapk.com/uploads/allimg/130812/902-130Q21552290-L.jpg");
        List<String> screenShots10 = new ArrayList<String>();
        screenShots10.add("http://p4.image.hiapk.com/uploads/allimg/130812/15524631W-0.jpg");
        screenShots10.add("http://p1.image.hiapk.com/uploads/allimg/130812/15524BI7-1.jpg");
        screenShots10.add("http://p2.image.hiapk.com/uploads/allimg/130812/15524B555-2.jpg");
        screenShots10.add("http://p2.image.hiapk.com/uploads/allimg/130812/15524B920-3.jpg");
        info7.setScreenShots(screenShots10);
        info7.setDeveloper("demo_vendor");
        info7.setDescription("这款安卓软件叫《一个》，它是由韩寒主编和监制，原《独唱团》主创成员共同制作的一款移动APP。不设互动，不追热点，不关时政，不要喧哗，不惹纷争，不求话题。关掉微博，离开微信，带着微笑，去到「Web 0.1时代」。「一个」足够简单。有时候，one is all，看一个，就够。相信你们都会喜欢的。");
        List<String> genres8 = new ArrayList<String>();
        genres8.add("阅读软件");
        info7.setPackageName("cexx.test.yige");
        info7.setOrderdStatus("2");
        info7.setPrice(0);// 价格
        info7.setGrade((int) 4);// 用户评价
        info7.setPackageSize(1024);// 安装包大小
        List<AppScanInfo> screenShots11 = new ArrayList<AppScanInfo>();
        AppScanInfo scanInfo10 = new AppScanInfo();
        scanInfo10.setScanerLogo("http://t2.baidu.com/it/u=4030681351,2097530755&fm=21&gp=0.jpg");
        scanInfo10.setScanResult("无病毒");
        screenShots11.add(scanInfo10);
        AppScanInfo scanInfo11 = new AppScanInfo();
        scanInfo11.setScanerLogo("http://t1.baidu.com/it/u=4153803280,2498457204&fm=21&gp=0.jpg");
        scanInfo11.setScanResult("无广告");
        screenShots11.add(scanInfo11);

        info7.setAppScanInfos(screenShots11);
        info7.setCommentsNumber(11000);// 评论数
        info7.setContentRating(18);// 申请年龄
        info7.setDownloadNumber(1000);// 下载次数
        info7.setEngineVersion("4.0");// 引擎版本
        info7.setGenres(genres8);// 分类
        info7.setInstalledSize(1024);// 下载之后的安装包大小
        info7.setLastUpdateDate("2013.8.2"); // 最后修改时间
        info7.setManageFlag(true);// 管理标志
        info7.setMemorySize(256);// 运行时占用内存
        info7.setPasswordFlag(true);// 密码标志
        info7.setPaymentFlag(true);// 付费标志
        info7.setRunFlag(true);// 运行标志
        info7.setStoreType(0);// 存放类型
        info7.setUninstallFlag(true);// 卸载标志
        info7.setUpdateFlag(true);// 更新标志
        info7.setVersion("0.0.0.32");// 客户端版本
        info7.setVersionCode(32);// 版本号
        list.add(info7);

        // Entry index 6, id 1007. Its name here is shorter than the name given to the "index"
        // column slot with the same id.
        AppInfo info8 = new AppInfo();
        info8.setId(1007);
        info8.setName(padding + "风行者");
        info8.setPlayMode(1);
        info8.setPictureUrl("http://p1.image.hiapk.com/uploads/allimg/130812/329-130Q21501590-L.jpg");
        List<String> screenShots12 = new ArrayList<String>();
        screenShots12.add("http://p4.image.hiapk.com/uploads/allimg/130812/329-130Q2151H7.jpg");
        screenShots12.add("http://p1.image.hiapk.com/uploads/allimg/130812/329-130Q2151U5.jpg");
        screenShots12.add("http://p5.image.hiapk.com/uploads/allimg/130812/329-130Q2151U5-51.jpg");
        screenShots12.add("http://p2.image.hiapk.com/uploads/allimg/130812/329-130Q2151953.jpg");
        info8.setScreenShots(screenShots12);
        info8.setDeveloper("demo_vendor");
        info8.setDescription("风行者是LINE家推出的一款高质量横向滚动条跑酷类游戏，游戏爽快无压力，由于它属于LINE游戏的一员，玩家还能与好友们在排行分享你们的游戏分数。你所要做的，就是一边尽情跑，一边收集出现在地图上的分数星星，获得更高的得分。");
        List<String> genres9 = new ArrayList<String>();
        genres9.add("阅读软件");
        info8.setPackageName("cexx.test.fengxingzhe");
        info8.setOrderdStatus("2");
        info8.setPrice(0);// 价格
        info8.setGrade((int) 4);// 用户评价
        info8.setPackageSize(1024);// 安装包大小
        List<AppScanInfo> screenShots13 = new ArrayList<AppScanInfo>();
        AppScanInfo scanInfo12 = new AppScanInfo();
        scanInfo12.setScanerLogo("http://t2.baidu.com/it/u=4030681351,2097530755&fm=21&gp=0.jpg");
        scanInfo12.setScanResult("无病毒");
        screenShots13.add(scanInfo12);
        AppScanInfo scanInfo13 = new AppScanInfo();
        scanInfo13.setScanerLogo("http://t1.baidu.com/it/u=4153803280,2498457204&fm=21&gp=0.jpg");
        scanInfo13.setScanResult("无广告");
        screenShots13.add(scanInfo13);

        info8.setAppScanInfos(screenShots13);
        info8.setCommentsNumber(11000);// 评论数
        info8.setContentRating(18);// 申请年龄
        info8.setDownloadNumber(1000);// 下载次数
        info8.setEngineVersion("4.0");// 引擎版本
        info8.setGenres(genres9);// 分类
        info8.setInstalledSize(1024);// 下载之后的安装包大小
        info8.setLastUpdateDate("2013.8.2"); // 最后修改时间
        info8.setManageFlag(true);// 管理标志
        info8.setMemorySize(256);// 运行时占用内存
        info8.setPasswordFlag(true);// 密码标志
        info8.setPaymentFlag(true);// 付费标志
        info8.setRunFlag(true);// 运行标志
        info8.setStoreType(0);// 存放类型
        info8.setUninstallFlag(true);// 卸载标志
        info8.setUpdateFlag(true);// 更新标志
        info8.setVersion("0.0.0.32");// 客户端版本
        info8.setVersionCode(32);// 版本号
        list.add(info8);

        // Entry index 7, id 1008. Its four screenshots are PNG strings, while most entries use
        // JPG.
        AppInfo info9 = new AppInfo();
        info9.setId(1008);
        info9.setName(padding + "Uface");
        info9.setPlayMode(1);
        info9.setPictureUrl("http://p1.image.hiapk.com/uploads/allimg/130814/902-130Q4095S40-L.jpg");
        List<String> screenShots14 = new ArrayList<String>();
        screenShots14.add("http://p2.image.hiapk.com/uploads/allimg/130814/100312K44-0.png");
        screenShots14.add("http://p1.image.hiapk.com/uploads/allimg/130814/100312I17-1.png");
        screenShots14.add("http://p2.image.hiapk.com/uploads/allimg/130814/1003121939-2.png");
        screenShots14.add("http://p3.image.hiapk.com/uploads/allimg/130814/1003123033-3.png");
        info9.setScreenShots(screenShots14);
        info9.setDeveloper("demo_vendor");
        info9.setDescription("如果你还在为选头像烦恼，觉得自己的头像没有特色，那么你可以试试 Uface 面部素描这款安卓软件。即使没有绘画基础也可以做出独一无二的头像，只希望枯燥乏味的生活没有消磨掉你的想象力。");
        List<String> genres10 = new ArrayList<String>();
        genres10.add("美化软件");
        info9.setPackageName("cexx.test.uface");
        info9.setOrderdStatus("2");
        info9.setPrice(0);// 价格
        info9.setGrade((int) 4);// 用户评价
        info9.setPackageSize(1024);// 安装包大小
        List<AppScanInfo> screenShots15 = new ArrayList<AppScanInfo>();
        AppScanInfo scanInfo14 = new AppScanInfo();
        scanInfo14.setScanerLogo("http://t2.baidu.com/it/u=4030681351,2097530755&fm=21&gp=0.jpg");
        scanInfo14.setScanResult("无病毒");
        screenShots15.add(scanInfo14);
        AppScanInfo scanInfo15 = new AppScanInfo();
        scanInfo15.setScanerLogo("http://t1.baidu.com/it/u=4153803280,2498457204&fm=21&gp=0.jpg");
        scanInfo15.setScanResult("无广告");
        screenShots15.add(scanInfo15);

        info9.setAppScanInfos(screenShots15);
        info9.setCommentsNumber(11000);// 评论数
        info9.setContentRating(18);// 申请年龄
        info9.setDownloadNumber(1000);// 下载次数
        info9.setEngineVersion("4.0");// 引擎版本
        info9.setGenres(genres10);// 分类
        info9.setInstalledSize(1024);// 下载之后的安装包大小
        info9.setLastUpdateDate("2013.8.2"); // 最后修改时间
        info9.setManageFlag(true);// 管理标志
        info9.setMemorySize(256);// 运行时占用内存
        info9.setPasswordFlag(true);// 密码标志
        info9.setPaymentFlag(true);// 付费标志
        info9.setRunFlag(true);// 运行标志
        info9.setStoreType(0);// 存放类型
        info9.setUninstallFlag(true);// 卸载标志
        info9.setUpdateFlag(true);// 更新标志
        info9.setVersion("0.0.0.32");// 客户端版本
        info9.setVersionCode(32);// 版本号
        list.add(info9);

        // Entry index 8, id 1009.
        AppInfo info10 = new AppInfo();
        info10.setId(1009);
        info10.setName(padding + "剪扣子");
        info10.setPlayMode(1);
        info10.setPictureUrl("http://p2.image.hiapk.com/uploads/allimg/130813/329-130Q31I4270-L.jpg");
        List<String> screenShots16 = new ArrayList<String>();
        screenShots16.add("http://p3.image.hiapk.com/uploads/allimg/130813/329-130Q31KF0.jpg");
        screenShots16.add("http://p4.image.hiapk.com/uploads/allimg/130813/329-130Q31KF0-50.jpg");
        screenShots16.add("http://p3.image.hiapk.com/uploads/allimg/130813/329-130Q31KF0-51.jpg");
        screenShots16.add("http://p4.image.hiapk.com/uploads/allimg/130813/329-130Q31KF1.jpg");
        info10.setScreenShots(screenShots16);
        info10.setDeveloper("demo_vendor");
        info10.setDescription("小编很喜欢这款剪扣子游戏，虽然算不上什么大型游戏，但是小编在玩的时候有种拿着剪刀剪东西的赶脚，游戏音效真心很棒！");
        List<String> genres11 = new ArrayList<String>();
        genres11.add("休闲游戏");
        info10.setPackageName("cexx.test.jiankouzi");
        info10.setOrderdStatus("2");
        info10.setPrice(0);// 价格
        info10.setGrade((int) 4);// 用户评价
        info10.setPackageSize(1024);// 安装包大小
        List<AppScanInfo> screenShots17 = new ArrayList<AppScanInfo>();
        AppScanInfo scanInfo16 = new AppScanInfo();
        scanInfo16.setScanerLogo("http://t2.baidu.com/it/u=4030681351,2097530755&fm=21&gp=0.jpg");
        scanInfo16.setScanResult("无病毒");
        screenShots17.add(scanInfo16);
        AppScanInfo scanInfo17 = new AppScanInfo();
        scanInfo17.setScanerLogo("http://t1.baidu.com/it/u=4153803280,2498457204&fm=21&gp=0.jpg");
        scanInfo17.setScanResult("无广告");
        screenShots17.add(scanInfo17);

        info10.setAppScanInfos(screenShots17);
        info10.setCommentsNumber(11000);// 评论数
        info10.setContentRating(18);// 申请年龄
        info10.setDownloadNumber(1000);// 下载次数
        info10.setEngineVersion("4.0");// 引擎版本
        info10.setGenres(genres11);// 分类
        info10.setInstalledSize(1024);// 下载之后的安装包大小
        info10.setLastUpdateDate("2013.8.2"); // 最后修改时间
        info10.setManageFlag(true);// 管理标志
        info10.setMemorySize(256);// 运行时占用内存
        info10.setPasswordFlag(true);// 密码标志
        info10.setPaymentFlag(true);// 付费标志
        info10.setRunFlag(true);// 运行标志
        info10.setStoreType(0);// 存放类型
        info10.setUninstallFlag(true);// 卸载标志
        info10.setUpdateFlag(true);// 更新标志
        info10.setVersion("0.0.0.32");// 客户端版本
        info10.setVersionCode(32);// 版本号
        list.add(info10);

        // Entry index 9, id 1010, the last app used by the "index" column.
        AppInfo info11 = new AppInfo();
        info11.setId(1010);
        info11.setName(padding + "过日子");
        info11.setPlayMode(1);
        info11.setPictureUrl("http://p1.image.hiapk.com/uploads/allimg/130814/902-130Q41155230-L.jpg");
        List<String> screenShots18 = new ArrayList<String>();
        screenShots18.add("http://p3.image.hiapk.com/uploads/allimg/130814/115622B18-0.jpg");
        screenShots18.add("http://p5.image.hiapk.com/uploads/allimg/130814/115622D45-1.jpg");
        screenShots18.add("http://p5.image.hiapk.com/uploads/allimg/130814/115622CT-2.jpg");
        screenShots18.add("http://p3.image.hiapk.com/uploads/allimg/130814/1156221318-3.jpg");
        info11.setScreenShots(screenShots18);
        info11.setDeveloper("demo_vendor");
        info11.setDescription("怎样才能算过上好日子?数一数，要吃好，喝好，穿好、玩好——你看，我把吃摆在第一位，是因为我认为“吃”是幸福生活必要条件中的第一条。不过，谁有想过应该怎么吃吗?在炎炎夏日吃油炸和香辣的食品，爽了嘴巴，却加重了身体的负担。想一想，吃好，不仅仅是要吃得香，还得吃得健康，提升自己身体的状态，让自己精神百倍，这才能算得上“吃得好”。");
        List<String> genres12 = new ArrayList<String>();
        genres12.add("生活软件");
        info11.setPackageName("cexx.test.guorizi");
        info11.setOrderdStatus("2");
        info11.setPrice(0);// 价格
        info11.setGrade((int) 4);// 用户评价
        info11.setPackageSize(1024);// 安装包大小
        List<AppScanInfo> screenShots19 = new ArrayList<AppScanInfo>();
        AppScanInfo scanInfo18 = new AppScanInfo();
        scanInfo18.setScanerLogo("http://t2.baidu.com/it/u=4030681351,2097530755&fm=21&gp=0.jpg");
        scanInfo18.setScanResult("无病毒");
        screenShots19.add(scanInfo18);
        AppScanInfo scanInfo19 = new AppScanInfo();
        scanInfo19.setScanerLogo("http://t1.baidu.com/it/u=4153803280,2498457204&fm=21&gp=0.jpg");
        scanInfo19.setScanResult("无广告");
        screenShots19.add(scanInfo19);

        info11.setAppScanInfos(screenShots19);
        info11.setCommentsNumber(11000);// 评论数
        info11.setContentRating(18);// 申请年龄
        info11.setDownloadNumber(1000);// 下载次数
        info11.setEngineVersion("4.0");// 引擎版本
        info11.setGenres(genres12);// 分类
        info11.setInstalledSize(1024);// 下载之后的安装包大小
        info11.setLastUpdateDate("2013.8.2"); // 最后修改时间
        info11.setManageFlag(true);// 管理标志
        info11.setMemorySize(256);// 运行时占用内存
        info11.setPasswordFlag(true);// 密码标志
        info11.setPaymentFlag(true);// 付费标志
        info11.setRunFlag(true);// 运行标志
        info11.setStoreType(0);// 存放类型
        info11.setUninstallFlag(true);// 卸载标志
        info11.setUpdateFlag(true);// 更新标志
        info11.setVersion("0.0.0.32");// 客户端版本
        info11.setVersionCode(32);// 版本号
        list.add(info11);

        // Entry index 10, id 1011, the first app used by column "1". With a count of 3,
        // getHotRankingApps returns entries up to index 11, which is the next entry.
        AppInfo info12 = new AppInfo();
        info12.setId(1011);
        info12.setName(padding + "新闻相机");
        info12.setPlayMode(1);
        info12.setPictureUrl("http://p1.image.hiapk.com/uploads/allimg/130813/902-130Q31201310-L.jpg");
        List<String> screenShots20 = new ArrayList<String>();
        screenShots20.add("http://p2.image.hiapk.com/uploads/allimg/130813/902-130Q3120102.jpg");
        screenShots20.add("http://p4.image.hiapk.com/uploads/allimg/130813/902-130Q3120101.jpg");
        screenShots20.add("http://p5.image.hiapk.com/uploads/allimg/130813/902-130Q3120101-51.jpg");
        screenShots20.add("http://p3.image.hiapk.com/uploads/allimg/130813/902-130Q3120101-50.jpg");
        info12.setScreenShots(screenShots20);
        info12.setDeveloper("demo_vendor");
        info12.setDescription("虽然这是一款定位在恶搞的图片处理软件，但对待用户的态度一点也不马虎。几十种新闻模板任你选择，无论是中央电视台还是地方卫视，你都可以选择你所在城市新闻台的模板，让制作出来的图片更接地气!文字方面，无论大标题、小标题还是字幕，用户都可以自定义编辑。也支持上下黑边的电影模式，另外还提供右上角的新闻logo替换增加。");
        List<String> genres13 = new ArrayList<String>();
        genres13.add("美化软件");
        info12.setPackageName("cexx.test.xinwenxiangji");
        info12.setOrderdStatus("2");
        info12.setPrice(0);// 价格
        info12.setGrade((int) 4);// 用户评价
        info12.setPackageSize(1024);// 安装包大小
        List<AppScanInfo> screenShots21 = new ArrayList<AppScanInfo>();
        AppScanInfo scanInfo20 = new AppScanInfo();
        scanInfo20.setScanerLogo("http://t2.baidu.com/it/u=4030681351,2097530755&fm=21&gp=0.jpg");
        scanInfo20.setScanResult("无病毒");
        screenShots21.add(scanInfo20);
        AppScanInfo scanInfo21 = new AppScanInfo();
        scanInfo21.setScanerLogo("http://t1.baidu.com/it/u=4153803280,2498457204&fm=21&gp=0.jpg");
        scanInfo21.setScanResult("无广告");
        screenShots21.add(scanInfo21);

        info12.setAppScanInfos(screenShots21);
        info12.setCommentsNumber(11000);// 评论数
        info12.setContentRating(18);// 申请年龄
        info12.setDownloadNumber(1000);// 下载次数
        info12.setEngineVersion("4.0");// 引擎版本
        info12.setGenres(genres13);// 分类
        info12.setInstalledSize(1024);// 下载之后的安装包大小
        info12.setLastUpdateDate("2013.8.2"); // 最后修改时间
        info12.setManageFlag(true);// 管理标志
        info12.setMemorySize(256);// 运行时占用内存
        info12.setPasswordFlag(true);// 密码标志
        info12.setPaymentFlag(true);// 付费标志
        info12.setRunFlag(true);// 运行标志
        info12.setStoreType(0);// 存放类型
        info12.setUninstallFlag(true);// 卸载标志
        info12.setUpdateFlag(true);// 更新标志
        info12.setVersion("0.0.0.32");// 客户端版本
        info12.setVersionCode(32);// 版本号
        list.add(info12);

        // Entry index 11, id 1012, the twelfth and last entry that getHotRankingApps returns when
        // asked for 3.
        AppInfo info13 = new AppInfo();
        info13.setId(1012);
        info13.setName(padding + "反恐精英");
        info13.setPlayMode(1);
        info13.setPictureUrl("http://p2.image.hiapk.com/uploads/allimg/130813/329-130Q31030400-L.jpg");
        List<String> screenShots22 = new ArrayList<String>();
        screenShots22.add("http://p3.image.hiapk.com/uploads/allimg/130813/329-130Q3104515.jpg");
        screenShots22.add("http://p2.image.hiapk.com/uploads/allimg/130813/329-130Q3104611.jpg");
        screenShots22.add("http://p4.image.hiapk.com/uploads/allimg/130813/329-130Q3104611-50.jpg");
        screenShots22.add("http://p4.image.hiapk.com/uploads/allimg/130813/329-130Q3104611-51.jpg");
        info13.setScreenShots(screenShots22);
        info13.setDeveloper("demo_vendor");
        info13.setDescription("肯定很多男性同胞玩家跟小编一样感受过那段有关于CS的光荣岁月，当时你所能看到的电脑，网吧，起码百分80以上的人都在玩着这款经典的FPS游戏，无论岁月如何变迁，FPS游戏如何的更新换代，CS一直是小编心中最好的那款。");
        List<String> genres14 = new ArrayList<String>();
        genres14.add("射击游戏");
        info13.setPackageName("cexx.test.fankongjingying");
        info13.setOrderdStatus("2");
        info13.setPrice(0);// 价格
        info13.setGrade((int) 4);// 用户评价
        info13.setPackageSize(1024);// 安装包大小
        List<AppScanInfo> screenShots23 = new ArrayList<AppScanInfo>();
        AppScanInfo scanInfo22 = new AppScanInfo();
        scanInfo22.setScanerLogo("http://t2.baidu.com/it/u=4030681351,2097530755&fm=21&gp=0.jpg");
        scanInfo22.setScanResult("无病毒");
        screenShots23.add(scanInfo22);
        AppScanInfo scanInfo23 = new AppScanInfo();
        scanInfo23.setScanerLogo("http://t1.baidu.com/it/u=4153803280,2498457204&fm=21&gp=0.jpg");
        scanInfo23.setScanResult("无广告");
        screenShots23.add(scanInfo23);

        info13.setAppScanInfos(screenShots23);
        info13.setCommentsNumber(11000);// 评论数
        info13.setContentRating(18);// 申请年龄
        info13.setDownloadNumber(1000);// 下载次数
        info13.setEngineVersion("4.0");// 引擎版本
        info13.setGenres(genres14);// 分类
        info13.setInstalledSize(1024);// 下载之后的安装包大小
        info13.setLastUpdateDate("2013.8.2"); // 最后修改时间
        info13.setManageFlag(true);// 管理标志
        info13.setMemorySize(256);// 运行时占用内存
        info13.setPasswordFlag(true);// 密码标志
        info13.setPaymentFlag(true);// 付费标志
        info13.setRunFlag(true);// 运行标志
        info13.setStoreType(0);// 存放类型
        info13.setUninstallFlag(true);// 卸载标志
        info13.setUpdateFlag(true);// 更新标志
        info13.setVersion("0.0.0.32");// 客户端版本
        info13.setVersionCode(32);// 版本号
        list.add(info13);

        // Entry index 12, id 1013. The first screenshot string names a GIF, and the last two are
        // identical.
        AppInfo info14 = new AppInfo();
        info14.setId(1013);
        info14.setName(padding + "街旁");
        info14.setPlayMode(1);
        info14.setPictureUrl("http://p5.image.hiapk.com/uploads/allimg/130813/902-130Q3095U60-L.jpg");
        List<String> screenShots24 = new ArrayList<String>();
        screenShots24.add("http://p1.image.hiapk.com/uploads/allimg/130813/1000554515-0.gif");
        screenShots24.add("http://p5.image.hiapk.com/uploads/allimg/130813/1000554L6-1.jpg");
        screenShots24.add("http://p4.image.hiapk.com/uploads/allimg/130813/1000554a7-2.jpg");
        screenShots24.add("http://p4.image.hiapk.com/uploads/allimg/130813/1000554a7-2.jpg");
        info14.setScreenShots(screenShots24);
        info14.setDeveloper("demo_vendor");
        info14.setDescription("街旁网相信大家都有听说过，是一个基于LBS地理位置服务的社交网站，用户可以使用手机“签到”来记录自己所在的位置，并支持同步到人人网、新浪微博、微信等。最近我也是痴迷于街旁网的签到，不管到哪里都会顺手拿出手机签一个，一方面是记录自己每天的行踪，日后需要回忆神马的也比较方便，然后同步到新浪微博后也可以告诉朋友我现在在哪里;另一方面街旁网提供了一套通过签到来抢地主的游戏策略，在任何一个地方60天内签到最多的人就成为该地的地主，于是我整天签的不亦乐乎。现在街旁5.0.1已经发布，我们一起来看看都有哪些新创意。");
        List<String> genres15 = new ArrayList<String>();
        genres15.add("社交软件");
        info14.setPackageName("cexx.test.jiepang");
        info14.setOrderdStatus("2");
        info14.setPrice(0);// 价格
        info14.setGrade((int) 4);// 用户评价
        info14.setPackageSize(1024);// 安装包大小
        List<AppScanInfo> screenShots25 = new ArrayList<AppScanInfo>();
        AppScanInfo scanInfo24 = new AppScanInfo();
        scanInfo24.setScanerLogo("http://t2.baidu.com/it/u=4030681351,2097530755&fm=21&gp=0.jpg");
        scanInfo24.setScanResult("无病毒");
        screenShots25.add(scanInfo24);
        AppScanInfo scanInfo25 = new AppScanInfo();
        scanInfo25.setScanerLogo("http://t1.baidu.com/it/u=4153803280,2498457204&fm=21&gp=0.jpg");
        scanInfo25.setScanResult("无广告");
        screenShots25.add(scanInfo25);

        info14.setAppScanInfos(screenShots25);
        info14.setCommentsNumber(11000);// 评论数
        info14.setContentRating(18);// 申请年龄
        info14.setDownloadNumber(1000);// 下载次数
        info14.setEngineVersion("4.0");// 引擎版本
        info14.setGenres(genres15);// 分类
        info14.setInstalledSize(1024);// 下载之后的安装包大小
        info14.setLastUpdateDate("2013.8.2"); // 最后修改时间
        info14.setManageFlag(true);// 管理标志
        info14.setMemorySize(256);// 运行时占用内存
        info14.setPasswordFlag(true);// 密码标志
        info14.setPaymentFlag(true);// 付费标志
        info14.setRunFlag(true);// 运行标志
        info14.setStoreType(0);// 存放类型
        info14.setUninstallFlag(true);// 卸载标志
        info14.setUpdateFlag(true);// 更新标志
        info14.setVersion("0.0.0.32");// 客户端版本
        info14.setVersionCode(32);// 版本号
        list.add(info14);

        // Entry index 13, id 1014. Its screenshot strings carry a query suffix, which
        // getAppInfoByPackageName ignores because it matches on package name alone.
        AppInfo info15 = new AppInfo();
        info15.setId(1014);
        info15.setName(padding + "微可拍");
        info15.setPlayMode(1);
        info15.setPictureUrl("http://p5.image.hiapk.com/uploads/allimg/130809/902-130P9193T40-L.jpg");
        List<String> screenShots26 = new ArrayList<String>();
        screenShots26.add("http://p5.image.hiapk.com/uploads/allimg/130809/194203G57-0.jpg?0809");
        screenShots26.add("http://p1.image.hiapk.com/uploads/allimg/130809/194203GC-1.jpg?0809");
        screenShots26.add("http://p2.image.hiapk.com/uploads/allimg/130809/1942032D2-2.jpg?0809");
        screenShots26.add("http://p4.image.hiapk.com/uploads/allimg/130809/1942031B8-3.jpg?0809");
        info15.setScreenShots(screenShots26);
        info15.setDeveloper("demo_vendor");
        info15.setDescription("Weico+ 微可拍是由国内很有名气的的设计团队eico design操刀制作的安卓图片应用软件，因此在UI交互上无需担心，绝对可以给你带来最顶尖的体验。小编觉得最有特色的就是个性兴趣话题版块，我们可根据个性热门话题发现自己感兴趣的图片以及志同道合的好友。");
        List<String> genres16 = new ArrayList<String>();
        genres16.add("美化软件");
        info15.setPackageName("cexx.test.weikepai");
        info15.setOrderdStatus("2");
        info15.setPrice(0);// 价格
        info15.setGrade((int) 4);// 用户评价
        info15.setPackageSize(1024);// 安装包大小
        List<AppScanInfo> screenShots27 = new ArrayList<AppScanInfo>();
        AppScanInfo scanInfo26 = new AppScanInfo();
        scanInfo26.setScanerLogo("http://t2.baidu.com/it/u=4030681351,2097530755&fm=21&gp=0.jpg");
        scanInfo26.setScanResult("无病毒");
        screenShots27.add(scanInfo26);
        AppScanInfo scanInfo27 = new AppScanInfo();
        scanInfo27.setScanerLogo("http://t1.baidu.com/it/u=4153803280,2498457204&fm=21&gp=0.jpg");
        scanInfo27.setScanResult("无广告");
        screenShots27.add(scanInfo27);

        info15.setAppScanInfos(screenShots27);
        info15.setCommentsNumber(11000);// 评论数
        info15.setContentRating(18);// 申请年龄
        info15.setDownloadNumber(1000);// 下载次数
        info15.setEngineVersion("4.0");// 引擎版本
        info15.setGenres(genres16);// 分类
        info15.setInstalledSize(1024);// 下载之后的安装包大小
        info15.setLastUpdateDate("2013.8.2"); // 最后修改时间
        info15.setManageFlag(true);// 管理标志
        info15.setMemorySize(256);// 运行时占用内存
        info15.setPasswordFlag(true);// 密码标志
        info15.setPaymentFlag(true);// 付费标志
        info15.setRunFlag(true);// 运行标志
        info15.setStoreType(0);// 存放类型
        info15.setUninstallFlag(true);// 卸载标志
        info15.setUpdateFlag(true);// 更新标志
        info15.setVersion("0.0.0.32");// 客户端版本
        info15.setVersionCode(32);// 版本号
        list.add(info15);

        // Entry index 14, id 1015. All four screenshots are the same string, so a viewer paging
        // through them would show one image four times.
        AppInfo info16 = new AppInfo();
        info16.setId(1015);
        info16.setName(padding + "一起玩陶艺");
        info16.setPlayMode(1);
        info16.setPictureUrl("http://p4.image.hiapk.com/uploads/allimg/130812/901-130Q21422360-L.jpg");
        List<String> screenShots28 = new ArrayList<String>();
        screenShots28.add("http://p5.image.hiapk.com/uploads/allimg/130812/901-130Q2143601.jpg");
        screenShots28.add("http://p5.image.hiapk.com/uploads/allimg/130812/901-130Q2143601.jpg");
        screenShots28.add("http://p5.image.hiapk.com/uploads/allimg/130812/901-130Q2143601.jpg");
        screenShots28.add("http://p5.image.hiapk.com/uploads/allimg/130812/901-130Q2143601.jpg");
        info16.setScreenShots(screenShots28);
        info16.setDeveloper("demo_vendor");
        info16.setDescription("明天就是传统的七夕节了，不知道各位是否有人陪伴度过，要是有的话，不妨去搞个陶艺吧!为什么这么说呢?因为大家都知道，著名影片《人鬼情未了》中有一桥段就是男女主角捏陶艺，经典深入人心的场景，令人难忘。");
        List<String> genres17 = new ArrayList<String>();
        genres17.add("休闲游戏");
        info16.setPackageName("cexx.test.yiqiwantaoyi");
        info16.setOrderdStatus("2");
        info16.setPrice(0);// 价格
        info16.setGrade((int) 4);// 用户评价
        info16.setPackageSize(1024);// 安装包大小
        List<AppScanInfo> screenShots29 = new ArrayList<AppScanInfo>();
        AppScanInfo scanInfo28 = new AppScanInfo();
        scanInfo28.setScanerLogo("http://t2.baidu.com/it/u=4030681351,2097530755&fm=21&gp=0.jpg");
        scanInfo28.setScanResult("无病毒");
        screenShots29.add(scanInfo28);
        AppScanInfo scanInfo29 = new AppScanInfo();
        scanInfo29.setScanerLogo("http://t1.baidu.com/it/u=4153803280,2498457204&fm=21&gp=0.jpg");
        scanInfo29.setScanResult("无广告");
        screenShots29.add(scanInfo29);

        info16.setAppScanInfos(screenShots29);
        info16.setCommentsNumber(11000);// 评论数
        info16.setContentRating(18);// 申请年龄
        info16.setDownloadNumber(1000);// 下载次数
        info16.setEngineVersion("4.0");// 引擎版本
        info16.setGenres(genres17);// 分类
        info16.setInstalledSize(1024);// 下载之后的安装包大小
        info16.setLastUpdateDate("2013.8.2"); // 最后修改时间
        info16.setManageFlag(true);// 管理标志
        info16.setMemorySize(256);// 运行时占用内存
        info16.setPasswordFlag(true);// 密码标志
        info16.setPaymentFlag(true);// 付费标志
        info16.setRunFlag(true);// 运行标志
        info16.setStoreType(0);// 存放类型
        info16.setUninstallFlag(true);// 卸载标志
        info16.setUpdateFlag(true);// 更新标志
        info16.setVersion("0.0.0.32");// 客户端版本
        info16.setVersionCode(32);// 版本号
        list.add(info16);

        // Entry index 15, id 1016.
        AppInfo info17 = new AppInfo();
        info17.setId(1016);
        info17.setName(padding + "乐视影视");
        info17.setPlayMode(1);
        info17.setPictureUrl("http://p2.image.hiapk.com/uploads/allimg/130812/902-130Q21229260-L.jpg");
        List<String> screenShots30 = new ArrayList<String>();
        screenShots30.add("http://p2.image.hiapk.com/uploads/allimg/130812/12302V503-0.jpg");
        screenShots30.add("http://p1.image.hiapk.com/uploads/allimg/130812/12302S923-1.jpg");
        screenShots30.add("http://p2.image.hiapk.com/uploads/allimg/130812/12302QR8-2.jpg");
        screenShots30.add("http://p4.image.hiapk.com/uploads/allimg/130812/12302W5W-3.jpg");
        info17.setScreenShots(screenShots30);
        info17.setDeveloper("demo_vendor");
        info17.setDescription("乐视影视安卓版是一款免费的高清视频播放器，支持离线观看，支持乐视TV端登陆.拥有国内最多的正版高清电影电视剧资源，支持众多热门电视直播，无需注册，可无限量下载，更有追剧，收藏等功能，乐视家的产品很集中，全是针对视频相关的，并且很有特色的是提供了体育赛事、电影/音乐盛典等重大活动现场的直播。另外，多终端云同步也是最大的亮点，想象一下，你在公交车上看一部电影，回家后打开电视即可接着看，或者可以直接让家里的乐视TV下载，这是多么便捷智能和人性化?");
        List<String> genres18 = new ArrayList<String>();
        genres18.add("影音软件");
        info17.setPackageName("cexx.test.leshiyingshi");
        info17.setOrderdStatus("2");
        info17.setPrice(0);// 价格
        info17.setGrade((int) 4);// 用户评价
        info17.setPackageSize(1024);// 安装包大小
        List<AppScanInfo> screenShots31 = new ArrayList<AppScanInfo>();
        AppScanInfo scanInfo30 = new AppScanInfo();
        scanInfo30.setScanerLogo("http://t2.baidu.com/it/u=4030681351,2097530755&fm=21&gp=0.jpg");
        scanInfo30.setScanResult("无病毒");
        screenShots31.add(scanInfo30);
        AppScanInfo scanInfo31 = new AppScanInfo();
        scanInfo31.setScanerLogo("http://t1.baidu.com/it/u=4153803280,2498457204&fm=21&gp=0.jpg");
        scanInfo31.setScanResult("无广告");
        screenShots31.add(scanInfo31);

        info17.setAppScanInfos(screenShots31);
        info17.setCommentsNumber(11000);// 评论数
        info17.setContentRating(18);// 申请年龄
        info17.setDownloadNumber(1000);// 下载次数
        info17.setEngineVersion("4.0");// 引擎版本
        info17.setGenres(genres18);// 分类
        info17.setInstalledSize(1024);// 下载之后的安装包大小
        info17.setLastUpdateDate("2013.8.2"); // 最后修改时间
        info17.setManageFlag(true);// 管理标志
        info17.setMemorySize(256);// 运行时占用内存
        info17.setPasswordFlag(true);// 密码标志
        info17.setPaymentFlag(true);// 付费标志
        info17.setRunFlag(true);// 运行标志
        info17.setStoreType(0);// 存放类型
        info17.setUninstallFlag(true);// 卸载标志
        info17.setUpdateFlag(true);// 更新标志
        info17.setVersion("0.0.0.32");// 客户端版本
        info17.setVersionCode(32);// 版本号
        list.add(info17);

        // Entry index 16, id 1017. The first two screenshots are the same string.
        AppInfo info18 = new AppInfo();
        info18.setId(1017);
        info18.setName(padding + "360文件管理");
        info18.setPlayMode(1);
        info18.setPictureUrl("http://p5.image.hiapk.com/uploads/allimg/130812/902-130Q21125470-L.jpg");
        List<String> screenShots32 = new ArrayList<String>();
        screenShots32.add("http://p4.image.hiapk.com/uploads/allimg/130812/112K55238-0.jpg");
        screenShots32.add("http://p4.image.hiapk.com/uploads/allimg/130812/112K55238-0.jpg");
        screenShots32.add("http://p1.image.hiapk.com/uploads/allimg/130812/112K55640-2.jpg");
        screenShots32.add("http://p1.image.hiapk.com/uploads/allimg/130812/112K55256-3.jpg");
        info18.setScreenShots(screenShots32);
        info18.setDeveloper("demo_vendor");
        info18.setDescription("一般手机端的网盘安卓软件都是纯粹的一个网盘程序，但是360文件管理器不同的是，不但整合了自家的360云盘，而且对于文件管理器的功能一点也不马虎，比如实用的文件类型分类显示功能。最让小编喜欢的是“NEW”新文件标识，有了这个标识，可以轻松发现哪些文件夹新增了文件。另外一些细节方面，诸如：启动应用自动进入上次关闭时的位置、优化文本阅读记住设置过的编码、空文件夹提示增加颜表情、增加文件清理提醒等等一些人性化的细节优化，让小编觉得360文件管理器是一款非常有诚意的作品。");
        List<String> genres19 = new ArrayList<String>();
        genres19.add("系统软件");
        info18.setPackageName("cexx.test.wenjianguanli");
        info18.setOrderdStatus("2");
        info18.setPrice(0);// 价格
        info18.setGrade((int) 4);// 用户评价
        info18.setPackageSize(1024);// 安装包大小
        List<AppScanInfo> screenShots33 = new ArrayList<AppScanInfo>();
        AppScanInfo scanInfo32 = new AppScanInfo();
        scanInfo32.setScanerLogo("http://t2.baidu.com/it/u=4030681351,2097530755&fm=21&gp=0.jpg");
        scanInfo32.setScanResult("无病毒");
        screenShots33.add(scanInfo32);
        AppScanInfo scanInfo33 = new AppScanInfo();
        scanInfo33.setScanerLogo("http://t1.baidu.com/it/u=4153803280,2498457204&fm=21&gp=0.jpg");
        scanInfo33.setScanResult("无广告");
        screenShots33.add(scanInfo33);

        info18.setAppScanInfos(screenShots33);
        info18.setCommentsNumber(11000);// 评论数
        info18.setContentRating(18);// 申请年龄
        info18.setDownloadNumber(1000);// 下载次数
        info18.setEngineVersion("4.0");// 引擎版本
        info18.setGenres(genres19);// 分类
        info18.setInstalledSize(1024);// 下载之后的安装包大小
        info18.setLastUpdateDate("2013.8.2"); // 最后修改时间
        info18.setManageFlag(true);// 管理标志
        info18.setMemorySize(256);// 运行时占用内存
        info18.setPasswordFlag(true);// 密码标志
        info18.setPaymentFlag(true);// 付费标志
        info18.setRunFlag(true);// 运行标志
        info18.setStoreType(0);// 存放类型
        info18.setUninstallFlag(true);// 卸载标志
        info18.setUpdateFlag(true);// 更新标志
        info18.setVersion("0.0.0.32");// 客户端版本
        info18.setVersionCode(32);// 版本号
        list.add(info18);

        // Entry index 17, id 1018. Its screenshot strings equal those of id 1017, but they sit in
        // a separate list object, so editing one list leaves the other as it is.
        AppInfo info19 = new AppInfo();
        info19.setId(1018);
        info19.setName(padding + "西柚经期助");
        info19.setPlayMode(1);
        info19.setPictureUrl("http://p5.image.hiapk.com/uploads/allimg/130617/11-13061G620220-L.jpg");
        List<String> screenShots34 = new ArrayList<String>();
        screenShots34.add("http://p4.image.hiapk.com/uploads/allimg/130812/112K55238-0.jpg");
        screenShots34.add("http://p4.image.hiapk.com/uploads/allimg/130812/112K55238-0.jpg");
        screenShots34.add("http://p1.image.hiapk.com/uploads/allimg/130812/112K55640-2.jpg");
        screenShots34.add("http://p1.image.hiapk.com/uploads/allimg/130812/112K55256-3.jpg");
        info19.setScreenShots(screenShots34);
        info19.setDeveloper("demo_vendor");
        info19.setDescription("《西柚经期助手》是女性必备应用,手机上的贴心闺蜜！ 世界上最潇洒的人就是大姨妈， 她想来就来，想走就走，一身怪脾气。 可是，女人的美丽，全靠这位坏亲戚。 在征服姨妈，通往完美的路上，让西柚来陪你。");
        List<String> genres20 = new ArrayList<String>();
        genres20.add("生活软件");
        info19.setPackageName("cexx.test.xiyoujingqizhu");
        info19.setOrderdStatus("2");
        info19.setPrice(0);// 价格
        info19.setGrade((int) 4);// 用户评价
        info19.setPackageSize(1024);// 安装包大小
        List<AppScanInfo> screenShots35 = new ArrayList<AppScanInfo>();
        AppScanInfo scanInfo34 = new AppScanInfo();
        scanInfo34.setScanerLogo("http://t2.baidu.com/it/u=4030681351,2097530755&fm=21&gp=0.jpg");
        scanInfo34.setScanResult("无病毒");
        screenShots35.add(scanInfo34);
        AppScanInfo scanInfo35 = new AppScanInfo();
        scanInfo35.setScanerLogo("http://t1.baidu.com/it/u=4153803280,2498457204&fm=21&gp=0.jpg");
        scanInfo35.setScanResult("无广告");
        screenShots35.add(scanInfo35);

        info19.setAppScanInfos(screenShots35);
        info19.setCommentsNumber(11000);// 评论数
        info19.setContentRating(18);// 申请年龄
        info19.setDownloadNumber(1000);// 下载次数
        info19.setEngineVersion("4.0");// 引擎版本
        info19.setGenres(genres20);// 分类
        info19.setInstalledSize(1024);// 下载之后的安装包大小
        info19.setLastUpdateDate("2013.8.2"); // 最后修改时间
        info19.setManageFlag(true);// 管理标志
        info19.setMemorySize(256);// 运行时占用内存
        info19.setPasswordFlag(true);// 密码标志
        info19.setPaymentFlag(true);// 付费标志
        info19.setRunFlag(true);// 运行标志
        info19.setStoreType(0);// 存放类型
        info19.setUninstallFlag(true);// 卸载标志
        info19.setUpdateFlag(true);// 更新标志
        info19.setVersion("0.0.0.32");// 客户端版本
        info19.setVersionCode(32);// 版本号
        list.add(info19);

        // Entry index 18, id 1019. The variable numbering skips info20, but the ids and list
        // positions continue without a gap, and the paged queries' arithmetic depends only on list
        // position.
        AppInfo info21 = new AppInfo();
        info21.setId(1019);
        info21.setName(padding + "每天一秒");
        info21.setPlayMode(1);
        info21.setPictureUrl("http://p2.image.hiapk.com/uploads/allimg/130813/902-130Q31T2040-L.jpg");
        List<String> screenShots42 = new ArrayList<String>();
        screenShots42.add("http://p1.image.hiapk.com/uploads/allimg/130813/1U9291554-1.png");
        screenShots42.add("http://p2.image.hiapk.com/uploads/allimg/130813/1U9295595-2.png");
        screenShots42.add("http://p2.image.hiapk.com/uploads/allimg/130813/1U9295595-2.png");
        screenShots42.add("http://p2.image.hiapk.com/uploads/allimg/130813/1U9295595-2.png");
        info21.setScreenShots(screenShots42);
        info21.setDeveloper("demo_vendor");
        info21.setDescription("如果你决定从今天开始记录，可以直接从 App 内调用摄像头录像。拍摄时间不限，但能留下的只有一秒。当你攒够了视频资源，就可以开始制作自己的电影了——以年，以月，或自定义时间区间都可以。");
        List<String> genres41 = new ArrayList<String>();
        genres41.add("影音软件");
        info21.setPackageName("cexx.test.meitianyimiao");
        info21.setOrderdStatus("2");
        info21.setPrice(0);// 价格
        info21.setGrade((int) 4);// 用户评价
        info21.setPackageSize(1024);// 安装包大小
        List<AppScanInfo> screenShots43 = new ArrayList<AppScanInfo>();
        AppScanInfo scanInfo56 = new AppScanInfo();
        scanInfo56.setScanerLogo("http://t2.baidu.com/it/u=4030681351,2097530755&fm=21&gp=0.jpg");
        scanInfo56.setScanResult("无病毒");
        screenShots43.add(scanInfo56);
        AppScanInfo scanInfo57 = new AppScanInfo();
        scanInfo57.setScanerLogo("http://t1.baidu.com/it/u=4153803280,2498457204&fm=21&gp=0.jpg");
        scanInfo57.setScanResult("无广告");
        screenShots43.add(scanInfo57);

        info21.setAppScanInfos(screenShots43);
        info21.setCommentsNumber(11000);// 评论数
        info21.setContentRating(18);// 申请年龄
        info21.setDownloadNumber(1000);// 下载次数
        info21.setEngineVersion("4.0");// 引擎版本
        info21.setGenres(genres41);// 分类
        info21.setInstalledSize(1024);// 下载之后的安装包大小
        info21.setLastUpdateDate("2013.8.2"); // 最后修改时间
        info21.setManageFlag(true);// 管理标志
        info21.setMemorySize(256);// 运行时占用内存
        info21.setPasswordFlag(true);// 密码标志
        info21.setPaymentFlag(true);// 付费标志
        info21.setRunFlag(true);// 运行标志
        info21.setStoreType(0);// 存放类型
        info21.setUninstallFlag(true);// 卸载标志
        info21.setUpdateFlag(true);// 更新标志
        info21.setVersion("0.0.0.32");// 客户端版本
        info21.setVersionCode(32);// 版本号
        list.add(info21);

        // Entry index 19, id 1020.
        AppInfo info22 = new AppInfo();
        info22.setId(1020);
        info22.setName(padding + "僵尸特工队");
        info22.setPlayMode(1);
        info22.setPictureUrl("http://hit.stat.hiapk.com/uploads/130809/329-130P91Q0421R.jpg");
        List<String> screenShots36 = new ArrayList<String>();
        screenShots36.add("http://p5.image.hiapk.com/uploads/allimg/130723/14495313D-0.jpg");
        screenShots36.add("http://p3.image.hiapk.com/uploads/allimg/130723/1449533462-1.jpg");
        screenShots36.add("http://p1.image.hiapk.com/uploads/allimg/130723/144953E44-2.jpg");
        screenShots36.add("http://p1.image.hiapk.com/uploads/allimg/130723/144953L33-3.jpg");
        info22.setScreenShots(screenShots36);
        info22.setDeveloper("demo_vendor");
        info22.setDescription("游戏一开始就是一个充满末日气息的黄昏景象，气氛一下子就起来了，游戏的主角莫名其妙闯进了这样一个神秘莫测的小镇，等待他是沉重的使命，他必须肩负要消灭这个镇子上的所有僵尸的责任。在镇子上的每一天你都会过的很充实，有很多各种各样的任务要做，在游戏过程中也会认识各种各样志同道合的人，不会功夫的你将不断学习来强化自己。");
        List<String> genres21 = new ArrayList<String>();
        genres21.add("动作游戏");
        info22.setPackageName("cexx.test.jiangshitegongdui");
        info22.setOrderdStatus("2");
        info22.setPrice(0);// 价格
        info22.setGrade((int) 4);// 用户评价
        info22.setPackageSize(1024);// 安装包大小
        List<AppScanInfo> screenShots37 = new ArrayList<AppScanInfo>();
        AppScanInfo scanInfo36 = new AppScanInfo();
        scanInfo36.setScanerLogo("http://t2.baidu.com/it/u=4030681351,2097530755&fm=21&gp=0.jpg");
        scanInfo36.setScanResult("无病毒");
        screenShots37.add(scanInfo36);
        AppScanInfo scanInfo37 = new AppScanInfo();
        scanInfo37.setScanerLogo("http://t1.baidu.com/it/u=4153803280,2498457204&fm=21&gp=0.jpg");
        scanInfo37.setScanResult("无广告");
        screenShots37.add(scanInfo37);

        info22.setAppScanInfos(screenShots37);
        info22.setCommentsNumber(11000);// 评论数
        info22.setContentRating(18);// 申请年龄
        info22.setDownloadNumber(1000);// 下载次数
        info22.setEngineVersion("4.0");// 引擎版本
        info22.setGenres(genres21);// 分类
        info22.setInstalledSize(1024);// 下载之后的安装包大小
        info22.setLastUpdateDate("2013.8.2"); // 最后修改时间
        info22.setManageFlag(true);// 管理标志
        info22.setMemorySize(256);// 运行时占用内存
        info22.setPasswordFlag(true);// 密码标志
        info22.setPaymentFlag(true);// 付费标志
        info22.setRunFlag(true);// 运行标志
        info22.setStoreType(0);// 存放类型
        info22.setUninstallFlag(true);// 卸载标志
        info22.setUpdateFlag(true);// 更新标志
        info22.setVersion("0.0.0.32");// 客户端版本
        info22.setVersionCode(32);// 版本号
        list.add(info22);

        // Entry index 20, id 1021. Its screenshot strings mix upper-case and lower-case
        // extensions. Nothing here changes them.
        AppInfo info23 = new AppInfo();
        info23.setId(1021);
        info23.setName(padding + "百度影音");
        info23.setPlayMode(1);
        info23.setPictureUrl("http://p3.image.hiapk.com/uploads/allimg/130812/902-130Q21016090-L.jpg");
        List<String> screenShots38 = new ArrayList<String>();
        screenShots38.add("http://p4.image.hiapk.com/uploads/allimg/130812/101634C15-0.JPG");
        screenShots38.add("http://p3.image.hiapk.com/uploads/allimg/130812/1016345618-1.JPG");
        screenShots38.add("http://p1.image.hiapk.com/uploads/allimg/130812/1016341F8-2.JPG");
        screenShots38.add("http://p2.image.hiapk.com/uploads/allimg/130812/1016341209-3.jpg");
        info23.setScreenShots(screenShots38);
        info23.setDeveloper("demo_vendor");
        info23.setDescription("现在网络视频都渐渐向正版看齐，不像以前一个优酷就什么都可以找到了。很多视频、电影、连续剧都有独播的情况，苦逼的还是我们广大用户啊，什么视频软件都得准备一个，时不时就能用到不是?不过这款安卓版的百度影音号称整合了全网的视频，包括：PPS、爱奇艺、乐视、优酷、土豆、快播、搜狐视频、新浪视频、腾讯视频等。尽管如此，很多特别的资源还是会跳转到相应的视频站手机版进行观看，毕竟这种整合行为是其他视频网站不想看到的。即便如此，在视频播放器都雷同的环境下，百度视频手机版还是做了一个创新的“雷达”功能，可以帮助你了解附近的用户都在看一些什么视频。这里小编想说的是，如果你在看一些视频的时候，最好先关掉雷达功能，否则会危害未成年人身心健康的哟。");
        List<String> genres22 = new ArrayList<String>();
        genres22.add("影音软件");
        info23.setPackageName("cexx.test.baiduyingyin");
        info23.setOrderdStatus("2");
        info23.setPrice(0);// 价格
        info23.setGrade((int) 4);// 用户评价
        info23.setPackageSize(1024);// 安装包大小
        List<AppScanInfo> screenShots39 = new ArrayList<AppScanInfo>();
        AppScanInfo scanInfo38 = new AppScanInfo();
        scanInfo38.setScanerLogo("http://t2.baidu.com/it/u=4030681351,2097530755&fm=21&gp=0.jpg");
        scanInfo38.setScanResult("无病毒");
        screenShots39.add(scanInfo38);
        AppScanInfo scanInfo39 = new AppScanInfo();
        scanInfo39.setScanerLogo("http://t1.baidu.com/it/u=4153803280,2498457204&fm=21&gp=0.jpg");
        scanInfo39.setScanResult("无广告");
        screenShots39.add(scanInfo39);

        info23.setAppScanInfos(screenShots39);
        info23.setCommentsNumber(11000);// 评论数
        info23.setContentRating(18);// 申请年龄
        info23.setDownloadNumber(1000);// 下载次数
        info23.setEngineVersion("4.0");// 引擎版本
        info23.setGenres(genres22);// 分类
        info23.setInstalledSize(1024);// 下载之后的安装包大小
        info23.setLastUpdateDate("2013.8.2"); // 最后修改时间
        info23.setManageFlag(true);// 管理标志
        info23.setMemorySize(256);// 运行时占用内存
        info23.setPasswordFlag(true);// 密码标志
        info23.setPaymentFlag(true);// 付费标志
        info23.setRunFlag(true);// 运行标志
        info23.setStoreType(0);// 存放类型
        info23.setUninstallFlag(true);// 卸载标志
        info23.setUpdateFlag(true);// 更新标志
        info23.setVersion("0.0.0.32");// 客户端版本
        info23.setVersionCode(32);// 版本号
        list.add(info23);

        // Entry index 21, id 1022, the last entry. A paged query wraps back to id 1001 at position
        // 22.
        AppInfo info24 = new AppInfo();
        info24.setId(1022);
        info24.setName(padding + "涂鸦闪躲");
        info24.setPlayMode(1);
        info24.setPictureUrl("http://p1.image.hiapk.com/uploads/allimg/130809/901-130P92059180-L.jpg");
        List<String> screenShots40 = new ArrayList<String>();
        screenShots40.add("http://p5.image.hiapk.com/uploads/allimg/130809/901-130P9210530-50.jpg");
        screenShots40.add("http://p5.image.hiapk.com/uploads/allimg/130809/901-130P9210530.jpg");
        screenShots40.add("http://p5.image.hiapk.com/uploads/allimg/130809/901-130P9210530.jpg");
        screenShots40.add("http://p5.image.hiapk.com/uploads/allimg/130809/901-130P9210530.jpg");
        info24.setScreenShots(screenShots40);
        info24.setDeveloper("demo_vendor");
        info24.setDescription("玩家需要让火柴人躲过危险的激光器，目的是收集屏幕上出现的星星。只有收集了足够数量的星星才能够升级和解锁下一关。");
        List<String> genres23 = new ArrayList<String>();
        genres23.add("休闲游戏");
        info24.setPackageName("cexx.test.tuyashanduo");
        info24.setOrderdStatus("2");
        info24.setPrice(0);// 价格
        info24.setGrade((int) 4);// 用户评价
        info24.setPackageSize(1024);// 安装包大小
        List<AppScanInfo> screenShots41 = new ArrayList<AppScanInfo>();
        AppScanInfo scanInfo40 = new AppScanInfo();
        scanInfo40.setScanerLogo("http://t2.baidu.com/it/u=4030681351,2097530755&fm=21&gp=0.jpg");
        scanInfo40.setScanResult("无病毒");
        screenShots41.add(scanInfo40);
        AppScanInfo scanInfo41 = new AppScanInfo();
        scanInfo41.setScanerLogo("http://t1.baidu.com/it/u=4153803280,2498457204&fm=21&gp=0.jpg");
        scanInfo41.setScanResult("无广告");
        screenShots41.add(scanInfo41);

        info24.setAppScanInfos(screenShots41);
        info24.setCommentsNumber(11000);// 评论数
        info24.setContentRating(18);// 申请年龄
        info24.setDownloadNumber(1000);// 下载次数
        info24.setEngineVersion("4.0");// 引擎版本
        info24.setGenres(genres23);// 分类
        info24.setInstalledSize(1024);// 下载之后的安装包大小
        info24.setLastUpdateDate("2013.8.2"); // 最后修改时间
        info24.setManageFlag(true);// 管理标志
        info24.setMemorySize(256);// 运行时占用内存
        info24.setPasswordFlag(true);// 密码标志
        info24.setPaymentFlag(true);// 付费标志
        info24.setRunFlag(true);// 运行标志
        info24.setStoreType(0);// 存放类型
        info24.setUninstallFlag(true);// 卸载标志
        info24.setUpdateFlag(true);// 更新标志
        info24.setVersion("0.0.0.32");// 客户端版本
        info24.setVersionCode(32);// 版本号
        list.add(info24);

        // Returns all 22 entries. Callers take size() from this list as the modulo divisor, so
        // adding or removing an entry changes which ids appear at wrapped positions in every paged
        // reply.
        return list;
    }

}
