/*
 * Holds fixed configuration for the app's browse and search screens as hard-coded data built fresh
 * on each call. Category getters return lists of mSqlBean pairs: display text plus a match value
 * built from %-wrapped fragments, with several patterns joined by commas where one label covers
 * more than one wording. getdapei8bt groups such lists under main8btBean entries, each with a
 * title and a mipmap drawable, and builds them through setmain8btmsqlbean. getFeileiImages builds
 * image URL rows from a prefix, and getAppTheme picks a day or night style from a stored boolean.
 */
package com.caldania.gard.bean;

import android.content.Context;

import com.caldania.gard.R;
import com.caldania.gard.utils.czp_sharePrefUtil;

import java.util.ArrayList;

public class mConfig {
    /**
     * Private, so code outside this class gets instances only through getInstance.
     */
    private mConfig() {

    }

    private static mConfig mconfig;


    /**
     * String keys naming three kinds of HTTP data; they are plain constants, so callers must
     * compare them with equals rather than ==.
     */
    public static class HttpType {
        public static final String MainData = "maindata";
        public static final String ContextData = "contextdata";
        public static final String SearchTagItems = "searchtagitems";
    }

    public static class SearchHotData {
        /**
         * One comma-joined string of hot search words, not an array, so a reader must split it on
         * ',' to get the single words.
         */
        public static final String data = "外套,性感,减龄,裙子,休闲,高跟鞋";
    }


    public static mConfig getInstance() {
        return mconfig == null ? new mConfig() : mconfig;
    }

    public static ArrayList<String[]> getFeileiImages(String image_url) {
        ArrayList<String[]> feileilist = new ArrayList<>();
        feileilist.add(new String[]{image_url + "1.jpg", image_url + "2.jpg", image_url + "3.jpg"});
        feileilist.add(new String[]{image_url + "4.jpg", image_url + "5.jpg", image_url + "6.jpg"});
        feileilist.add(new String[]{image_url + "7.jpg", image_url + "8.jpg", image_url + "9.jpg"});
        feileilist.add(new String[]{image_url + "10.jpg", image_url + "11.jpg", image_url + "12.jpg"});
        return feileilist;
    }


    /**
     * Each call makes a new list and new beans, so a caller may change the result without
     * affecting later calls. The first entry has an empty value and the three after it carry
     * patterns, and the other Title methods follow the same layout.
     */
    public ArrayList<mSqlBean> getFeileiStyleTitle() {
        ArrayList<mSqlBean> list = new ArrayList<mSqlBean>();
        mSqlBean bean = new mSqlBean();
        bean.setMtext("风格style");
        bean.setMvalue("");
        list.add(bean);
        mSqlBean bean1 = new mSqlBean();
        bean1.setMtext("气质");
        bean1.setMvalue("%气%质%");
        list.add(bean1);
        mSqlBean bean2 = new mSqlBean();
        bean2.setMtext("明星");
        bean2.setMvalue("%明%星%");
        list.add(bean2);
        mSqlBean bean3 = new mSqlBean();
        bean3.setMtext("女人味");
        bean3.setMvalue("%女%味%");
        list.add(bean3);
        return list;
    }

    /**
     * Unlike the Title list, this one has no entry with an empty value; every entry carries at
     * least one pattern.
     */
    public ArrayList<mSqlBean> getFeileiStyleItem() {
        ArrayList<mSqlBean> list = new ArrayList<mSqlBean>();
        mSqlBean bean = new mSqlBean();
        bean.setMtext("女神");
        bean.setMvalue("%女%神%");
        list.add(bean);
        mSqlBean bean1 = new mSqlBean();
        bean1.setMtext("女王范");
        bean1.setMvalue("%女%王%");
        list.add(bean1);
        mSqlBean bean2 = new mSqlBean();
        bean2.setMtext("小清新");
        // One label can carry several comma-joined patterns, here two, each wrapped in % on both
        // ends and between characters.
        bean2.setMvalue("%清%新%,%清%纯%");
        list.add(bean2);
        mSqlBean bean10 = new mSqlBean();
        bean10.setMtext("韩系");
        bean10.setMvalue("%韩%");
        list.add(bean10);
        mSqlBean bean11 = new mSqlBean();
        bean11.setMtext("日系");
        // This value packs three separate patterns; patterns with % between single characters,
        // such as the second and third here, allow any text between those characters.
        bean11.setMvalue("%日系%,%日%本%,%东京%");
        list.add(bean11);
        mSqlBean bean12 = new mSqlBean();
        bean12.setMtext("森系");
        bean12.setMvalue("%森%");
        list.add(bean12);
        mSqlBean bean13 = new mSqlBean();
        bean13.setMtext("欧美");
        bean13.setMvalue("%欧%");
        list.add(bean13);
        mSqlBean bean14 = new mSqlBean();
        bean14.setMtext("英伦");
        bean14.setMvalue("%英%伦%,%英%国%,%伦%敦%");
        list.add(bean14);
        mSqlBean bean15 = new mSqlBean();
        bean15.setMtext("文艺");
        bean15.setMvalue("%文%艺%,%艺%术%");
        list.add(bean15);
        mSqlBean bean16 = new mSqlBean();
        bean16.setMtext("轻熟");
        bean16.setMvalue("%轻%熟%");
        list.add(bean16);
        mSqlBean bean17 = new mSqlBean();
        bean17.setMtext("运动风");
        bean17.setMvalue("%运%动%,%健%身%");
        list.add(bean17);
        mSqlBean bean18 = new mSqlBean();
        bean18.setMtext("学院");
        bean18.setMvalue("%学%院%,%学%生%");
        list.add(bean18);
        mSqlBean bean19 = new mSqlBean();
        bean19.setMtext("名族风");
        bean19.setMvalue("%民%族%");
        list.add(bean19);
        mSqlBean bean20 = new mSqlBean();
        bean20.setMtext("休闲");
        bean20.setMvalue("%闲%,%舒%服%,%娱%乐%");
        list.add(bean20);

        // Fourteen entries, added in the order they appear here, which is the order the list
        // keeps.
        return list;
    }

    /**
     * Same layout as getFeileiStyleTitle: an entry with an empty value first, then three entries
     * whose values list several comma-joined phrases each.
     */
    public ArrayList<mSqlBean> getFeileiChangHeTitle() {
        ArrayList<mSqlBean> list = new ArrayList<mSqlBean>();
        mSqlBean bean = new mSqlBean();
        bean.setMtext("场合");
        bean.setMvalue("");
        list.add(bean);
        mSqlBean bean1 = new mSqlBean();
        bean1.setMtext("职场");
        // Five alternative phrases share one value, separated only by commas with no spaces, so
        // any code that splits this value gets the pieces without trimming.
        bean1.setMvalue("%职场%,%办公室%,%上班%,%工作%,%白领%");
        list.add(bean1);
        mSqlBean bean2 = new mSqlBean();
        bean2.setMtext("外出");
        bean2.setMvalue("%出游%,%旅游%,%旅行%,%出行%");
        list.add(bean2);
        mSqlBean bean3 = new mSqlBean();
        bean3.setMtext("约会");
        bean3.setMvalue("%约会%");
        list.add(bean3);

        return list;
    }

    /**
     * Four entries, each value holding one or more comma-joined patterns and none empty.
     */
    public ArrayList<mSqlBean> getFeileiChangHeItem() {
        ArrayList<mSqlBean> list = new ArrayList<mSqlBean>();
        mSqlBean bean = new mSqlBean();
        bean.setMtext("聚会");
        bean.setMvalue("%聚会%,%晚%宴%");
        list.add(bean);
        mSqlBean bean1 = new mSqlBean();
        bean1.setMtext("逛街");
        bean1.setMvalue("%逛街%,%购物%");
        list.add(bean1);
        mSqlBean bean2 = new mSqlBean();
        bean2.setMtext("上学");
        bean2.setMvalue("%学生%,%学校%,%校园%,%大学%,%校服%");
        list.add(bean2);
        mSqlBean bean3 = new mSqlBean();
        bean3.setMtext("居家");
        bean3.setMvalue("%主妇%,%居家%");
        list.add(bean3);

        return list;
    }


    /**
     * Heading entry with an empty value, then three entries whose values are single characters
     * wrapped in %.
     */
    public ArrayList<mSqlBean> getFeileiJiJieTitle() {
        ArrayList<mSqlBean> list = new ArrayList<mSqlBean>();
        mSqlBean bean = new mSqlBean();
        bean.setMtext("季节颜色");
        bean.setMvalue("");
        list.add(bean);
        mSqlBean bean1 = new mSqlBean();
        bean1.setMtext("春天");
        bean1.setMvalue("%春%");
        list.add(bean1);
        mSqlBean bean2 = new mSqlBean();
        bean2.setMtext("夏天");
        bean2.setMvalue("%夏%");
        list.add(bean2);
        mSqlBean bean3 = new mSqlBean();
        bean3.setMtext("秋天");
        bean3.setMvalue("%秋%");
        list.add(bean3);

        return list;
    }

    /**
     * Continues from the single-character entries of getFeileiJiJieTitle with one more, then adds
     * pattern and colour entries; the variable numbering does not match list order, only the add
     * calls fix the order.
     */
    public ArrayList<mSqlBean> getFeileiJiJieItem() {
        ArrayList<mSqlBean> list = new ArrayList<mSqlBean>();
        mSqlBean bean4 = new mSqlBean();
        bean4.setMtext("冬天");
        bean4.setMvalue("%冬%");
        list.add(bean4);
        mSqlBean bean12 = new mSqlBean();
        bean12.setMtext("豹纹");
        bean12.setMvalue("%豹纹%");
        list.add(bean12);
        mSqlBean bean13 = new mSqlBean();
        bean13.setMtext("印花装");
        bean13.setMvalue("%印花%");
        list.add(bean13);
        mSqlBean bean14 = new mSqlBean();
        bean14.setMtext("复古装");
        bean14.setMvalue("%复古%,%古装%");
        list.add(bean14);
        mSqlBean bean15 = new mSqlBean();
        bean15.setMtext("条纹装");
        bean15.setMvalue("%条纹%");
        list.add(bean15);
        mSqlBean bean5 = new mSqlBean();
        bean5.setMtext("高级灰");
        bean5.setMvalue("%灰%");
        list.add(bean5);
        mSqlBean bean6 = new mSqlBean();
        bean6.setMtext("神秘黑");
        bean6.setMvalue("%黑%");
        list.add(bean6);
        mSqlBean bean7 = new mSqlBean();
        bean7.setMtext("活力黄");
        bean7.setMvalue("%黄%");
        list.add(bean7);
        mSqlBean bean8 = new mSqlBean();
        bean8.setMtext("热情红");
        bean8.setMvalue("%红%");
        list.add(bean8);
        mSqlBean bean9 = new mSqlBean();
        bean9.setMtext("青春绿");
        bean9.setMvalue("%绿%");
        list.add(bean9);
        mSqlBean bean10 = new mSqlBean();
        bean10.setMtext("黑白灰");
        // "%黑白%" overlaps with "%黑%" above and "%白%" below, so any text matching this value also
        // matches both of those.
        bean10.setMvalue("%黑白%");
        list.add(bean10);
        mSqlBean bean16 = new mSqlBean();
        bean16.setMtext("纯净白");
        bean16.setMvalue("%白%");
        list.add(bean16);
        mSqlBean bean11 = new mSqlBean();
        bean11.setMtext("水蓝色");
        bean11.setMvalue("%蓝%");
        list.add(bean11);
        mSqlBean bean17 = new mSqlBean();
        bean17.setMtext("浪漫紫");
        bean17.setMvalue("%紫%");
        list.add(bean17);
        mSqlBean bean = new mSqlBean();
        bean.setMtext("娇嫩粉");
        bean.setMvalue("%粉%");
        list.add(bean);
        mSqlBean bean18 = new mSqlBean();
        bean18.setMtext("卡其色");
        bean18.setMvalue("%卡其%");
        list.add(bean18);
        return list;
    }


    /**
     * Heading entry with an empty value, then three entries; the third value is a shorter fragment
     * than its label text.
     */
    public ArrayList<mSqlBean> getFeileiXiaoGuoTitle() {
        ArrayList<mSqlBean> list = new ArrayList<mSqlBean>();
        mSqlBean bean = new mSqlBean();
        bean.setMtext("效果");
        bean.setMvalue("");
        list.add(bean);
        mSqlBean bean1 = new mSqlBean();
        bean1.setMtext("显瘦");
        bean1.setMvalue("%显瘦%");
        list.add(bean1);
        mSqlBean bean2 = new mSqlBean();
        bean2.setMtext("显高");
        bean2.setMvalue("%显高%");
        list.add(bean2);
        mSqlBean bean3 = new mSqlBean();
        bean3.setMtext("显脸小");
        bean3.setMvalue("%脸%");
        list.add(bean3);

        return list;
    }

    /**
     * Seven entries; the second packs two patterns joined by a comma, the rest one each.
     */
    public ArrayList<mSqlBean> getFeileiXiaoGuoItem() {
        ArrayList<mSqlBean> list = new ArrayList<mSqlBean>();
        mSqlBean bean = new mSqlBean();
        bean.setMtext("减龄");
        bean.setMvalue("%减龄%");
        list.add(bean);
        mSqlBean bean1 = new mSqlBean();
        bean1.setMtext("人胖");
        bean1.setMvalue("%胖%人%,%胖子%");
        list.add(bean1);
        mSqlBean bean2 = new mSqlBean();
        bean2.setMtext("微胖");
        bean2.setMvalue("%微胖%");
        list.add(bean2);
        mSqlBean bean3 = new mSqlBean();
        bean3.setMtext("遮粗腿");
        bean3.setMvalue("%粗腿%");
        list.add(bean3);
        mSqlBean bean4 = new mSqlBean();
        bean4.setMtext("遮粗臂");
        bean4.setMvalue("%手臂%");
        list.add(bean4);
        mSqlBean bean5 = new mSqlBean();
        bean5.setMtext("遮肚腩");
        bean5.setMvalue("%肚%");
        list.add(bean5);
        mSqlBean bean6 = new mSqlBean();
        bean6.setMtext("胸");
        bean6.setMvalue("%胸%");
        list.add(bean6);
        return list;
    }


    /**
     * 按下标把两个数组配成 mSqlBean 列表，长度不同时返回 null
     *
     * @param mTexts     显示文字
     * @param mTextValue 查询用的匹配值
     */
    private ArrayList<mSqlBean> setmain8btmsqlbean(String mTexts[], String mTextValue[]) {
        // A null array throws a NullPointerException here on .length rather than returning null.
        // Empty arrays of equal length pass and give an empty list.
        if (mTexts.length != mTextValue.length) {
            return null;
        }
        ArrayList<mSqlBean> list = new ArrayList<mSqlBean>();
        // Pairs by index, so {"A","B"} with {"%a%","%b%"} gives two beans, A with %a% and B with
        // %b%; order follows the arrays.
        for (int i = 0; i < mTexts.length; i++) {
            mSqlBean bean = new mSqlBean();
            bean.setMtext(mTexts[i]);
            bean.setMvalue(mTextValue[i]);
            list.add(bean);
        }

        return list;
    }

    /**
     * Builds twelve main8btBean groups in a fixed order, each with a title, a mipmap drawable id
     * and a bean list from setmain8btmsqlbean. Each call rebuilds every group and bean.
     */
    public ArrayList<main8btBean> getdapei8bt() {
        ArrayList<main8btBean> m8bt = new ArrayList<main8btBean>();

        main8btBean bean1 = new main8btBean();
        bean1.setTitlename("衣服");
        bean1.setDrawimageid(R.mipmap.config_yifu);
        // The two arrays must stay the same length, here 24 each; adding a label without its
        // value, or the reverse, makes setmain8btmsqlbean return null and this group's list
        // becomes null.
        bean1.setMsqlList(setmain8btmsqlbean(
                new String[]{"衣服百汇", "T恤", "衬衫", "针织衫", "背心", "防晒衣", "蝙蝠衫", "雪纺衫", "泳装", "外套",
                        "卫衣", "旗袍", "棉衣", "西装", "大衣", "毛衣", "衬衣", "马甲", "皮衣", "夹克", "礼服", "棒球服", "私服", "运动"},
                new String[]{"%衣%", "%T恤%", "%衫%", "%针织衫%", "%背心%", "%防晒%", "%蝙蝠%", "%雪纺衫%", "%泳衣%,%泳装%", "%外套%", "%卫衣%",
                        "%旗袍%", "%棉衣%,%棉服%", "%西装%", "%大衣%", "%毛衣%", "%衬衣%", "%马甲%", "%皮衣%", "%夹克%", "%礼服%", "%棒球%", "%私服%", "%运动%"}
        ));
        m8bt.add(bean1);

        main8btBean beanku = new main8btBean();
        beanku.setTitlename("裤子");
        beanku.setDrawimageid(R.mipmap.config_kuzi);
        // The first entry's value is a single-character pattern that the longer patterns after it
        // all contain, so it matches anything they match.
        beanku.setMsqlList(setmain8btmsqlbean(
                new String[]{"裤子百汇", "牛仔裤", "牛仔短裤", "短裤", "背带裤", "休闲裤", "打底裤", "连体裤", "紧身裤",
                        "高腰裤", "小脚裤", "铅笔裤", "阔腿裤", "九分裤", "七分裤", "哈伦裤", "皮裤"},
                new String[]{"%裤%", "%牛仔裤%", "%牛仔短裤%", "%短裤%", "%背带裤%", "%休闲裤%", "%打底裤%", "%连体裤%", "%紧身裤%",
                        "%高腰裤%", "%小脚裤%", "%铅笔裤%", "%阔腿裤%", "%九分裤%", "%七分裤%", "%哈伦裤%", "%皮裤%"}
        ));
        m8bt.add(beanku);
        main8btBean beanqun = new main8btBean();
        beanqun.setTitlename("裙子");
        beanqun.setDrawimageid(R.mipmap.config_quzi);
        beanqun.setMsqlList(setmain8btmsqlbean(
                new String[]{"裙子百汇", "连衣裙", "短裙", "长裙", "半身裙", "包臀裙", "背心裙", "吊带裙", "蕾丝裙", "雪纺裙", "伞裙", "A字裙", "波西米亚", "开叉裙", "碎花裙"},
                new String[]{"%裙%", "%连衣裙%", "%短裙%", "%长裙%", "%半身裙%", "%包臀裙%", "%背心裙%,%背带裙%", "%吊带裙%", "%蕾丝裙%", "%雪纺裙%",
                        "%伞裙%", "%A字裙%", "%波西米亚%", "%开叉裙%", "%碎花裙%"}
        ));
        m8bt.add(beanqun);
        main8btBean beanxie = new main8btBean();
        beanxie.setTitlename("鞋子");
        beanxie.setDrawimageid(R.mipmap.config_xiezi);
        // Several values put % between words, so the second value also matches text with other
        // characters between its two parts.
        beanxie.setMsqlList(setmain8btmsqlbean(
                new String[]{"鞋子百汇", "高跟鞋", "跟鞋", "凉鞋", "靴子", "平底鞋", "单鞋", "过膝长靴", "鱼嘴鞋", "运动鞋", "球鞋", "拖鞋"},
                new String[]{"%鞋%", "%高跟%鞋%", "%跟鞋%", "%凉鞋%", "%靴子%", "%平底鞋%", "%单鞋%", "%过膝%,%长靴%", "%鱼嘴%鞋%", "%运动%鞋%", "%球鞋%", "%拖%鞋%"}
        ));
        m8bt.add(beanxie);

        main8btBean beanpian = new main8btBean();
        beanpian.setTitlename("包包");
        beanpian.setDrawimageid(R.mipmap.config_baobao);
        beanpian.setMsqlList(setmain8btmsqlbean(
                new String[]{"百包汇集", "手袋", "背包", "手拿包", "挎包", "双肩包", "单肩包", "手提包"},
                new String[]{"%包%", "%手袋%", "%背%包%", "%手拿包%", "%挎%包%", "%双肩包%", "%单肩包%", "%手提%包%"}
        ));
        m8bt.add(beanpian);
        main8btBean bean8peisi = new main8btBean();
        bean8peisi.setTitlename("配饰");
        bean8peisi.setDrawimageid(R.mipmap.config_peishi);
        // Unlike the groups above, this one has no leading entry with a single broad pattern; each
        // of its fifteen labels has its own value.
        bean8peisi.setMsqlList(setmain8btmsqlbean(
                new String[]{"项链", "珠宝", "耳环", "首饰", "时尚饰品", "配饰", "太阳镜", "墨镜", "丝袜", "丝巾", "帽子", "手套", "腰带", "围巾", "斗篷"},
                new String[]{"%项链%", "%珠宝%,%宝石%", "%耳%环%,%耳%钉%", "%首饰%", "%饰品%", "%配饰%", "%太阳%镜%", "%墨镜%", "%丝袜%,%长筒袜%", "%丝巾%", "%帽子%", "%手套%", "%腰带%", "%围巾%", "%斗篷%"}
        ));
        m8bt.add(bean8peisi);


        main8btBean beannei = new main8btBean();
        beannei.setTitlename("内衣");
        beannei.setDrawimageid(R.mipmap.config_neiyi);
        // Two labels, and the first value joins three patterns with commas, so one label covers
        // all three wordings.
        beannei.setMsqlList(setmain8btmsqlbean(new String[]{"内衣", "睡衣"},
                new String[]{"%内衣%,%内裤%,%胸%衣%", "%睡衣%"}));
        m8bt.add(beannei);
        main8btBean bean10huxi = new main8btBean();
        bean10huxi.setTitlename("明星");
        bean10huxi.setDrawimageid(R.mipmap.config_mingxing);
        // Four labels paired with four single patterns.
        bean10huxi.setMsqlList(setmain8btmsqlbean(
                new String[]{"明星搭配", "时装周", "明星街拍", "品牌服饰"},
                new String[]{"%明星%", "%时装周%", "%街拍%", "%品牌%"}
        ));
        m8bt.add(bean10huxi);


        // The last four groups each hold a single entry with a one-character pattern, the same
        // patterns the seasonal entries in getFeileiJiJieTitle and getFeileiJiJieItem use.
        main8btBean beanchun = new main8btBean();
        beanchun.setTitlename("春");
        beanchun.setDrawimageid(R.mipmap.config_chuntian);
        beanchun.setMsqlList(setmain8btmsqlbean(
                new String[]{"春季"},
                new String[]{"%春%"}
        ));
        m8bt.add(beanchun);
        main8btBean beanxia = new main8btBean();
        beanxia.setTitlename("夏");
        beanxia.setDrawimageid(R.mipmap.config_xiaji);
        beanxia.setMsqlList(setmain8btmsqlbean(
                new String[]{"夏季"},
                new String[]{"%夏%"}
        ));
        m8bt.add(beanxia);
        main8btBean beanqiu = new main8btBean();
        beanqiu.setTitlename("秋");
        beanqiu.setDrawimageid(R.mipmap.config_qiuji);
        beanqiu.setMsqlList(setmain8btmsqlbean(
                new String[]{"秋季"},
                new String[]{"%秋%"}
        ));
        m8bt.add(beanqiu);
        main8btBean beandong = new main8btBean();
        beandong.setTitlename("冬");
        beandong.setDrawimageid(R.mipmap.config_dongji);
        beandong.setMsqlList(setmain8btmsqlbean(
                new String[]{"冬季"},
                new String[]{"%冬%"}
        ));
        m8bt.add(beandong);
        return m8bt;
    }


    /**
     * Static, so it needs no instance; it returns a style resource id for the caller to apply.
     */
    public static int getAppTheme(Context context) {
        // Reads the "nightmodel" flag through czp_sharePrefUtil, passing false as the default, so
        // the day theme is chosen unless the stored flag is true.
        boolean night=czp_sharePrefUtil.getBoolean(context,"nightmodel",false);
        if (night){
            return R.style.NightTheme;
        }else {
            return R.style.DayTheme;
        }
    }
}
