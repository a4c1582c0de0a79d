/*
 * Home-page response parsed by Gson into three parts: the live block with its two side slots, the
 * live schedule, and a list of themes. Each theme carries content items and a category list. Link
 * targets arrive as LinkParams objects, not strings, in both the side slots and the theme items.
 * Every getter returns the parsed value as is, with no defaults.
 */
package com.obnerel.www.tv.bean;

import java.util.List;

/**
 * 首页 index/index
 */
public class MainResponse extends BaseRespone<MainResponse.DataBean> {

    public static class DataBean {

        /**
         * Any of the three may be null when its key is absent from the JSON, so callers check
         * before use.
         */
        private IndexBean index;
        private List<LiveTimeBean> liveTime;
        private List<ThemeBean> theme;

        public IndexBean getIndex() {
            return index;
        }

        public List<LiveTimeBean> getLiveTime() {
            return liveTime;
        }

        public List<ThemeBean> getTheme() {
            return theme;
        }

        /**
         * 直播与右侧两个推荐位
         */
        public static class IndexBean {
            private String live_title;
            /**
             * Three live sources held in separate fields rather than a list; a fourth would need a
             * new field and getter.
             */
            private String live_source_1;
            private String live_source_2;
            private String live_source_3;
            private String index_right_1_title;
            private String index_right_1_img;
            /**
             * Despite the _url suffix this is parsed as a LinkParams object, so the JSON value
             * must be an object; a plain string makes Gson fail.
             */
            private LinkParams index_right_1_url;
            private String index_right_2_title;
            private String index_right_2_img;
            private LinkParams index_right_2_url;

            public String getLive_title() {
                return live_title;
            }

            public String getLive_source_1() {
                return live_source_1;
            }

            public String getLive_source_2() {
                return live_source_2;
            }

            public String getLive_source_3() {
                return live_source_3;
            }

            public String getIndex_right_1_title() {
                return index_right_1_title;
            }

            public String getIndex_right_1_img() {
                return index_right_1_img;
            }

            public LinkParams getIndex_right_1_url() {
                return index_right_1_url;
            }

            public String getIndex_right_2_title() {
                return index_right_2_title;
            }

            public String getIndex_right_2_img() {
                return index_right_2_img;
            }

            public LinkParams getIndex_right_2_url() {
                return index_right_2_url;
            }
        }

        /**
         * 直播节目单，times 为秒
         */
        public static class LiveTimeBean {
            /**
             * Kept as a String, so arithmetic on it needs parsing first, for example "3600" to
             * 3600.
             */
            private String times;
            private String title;

            public String getTimes() {
                return times;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * 主题：location 为分类列表在主题中的位置（从 1 开始）
         */
        public static class ThemeBean {
            private String theme_name;
            /**
             * An int from the JSON; 0 when the key is absent.
             */
            private int location;
            /**
             * list holds the theme's content items and classify its category entries; either is
             * null when absent.
             */
            private List<ListBean> list;
            private List<Classify> classify;

            public String getTheme_name() {
                return theme_name;
            }

            public int getLocation() {
                return location;
            }

            public List<ListBean> getList() {
                return list;
            }

            public List<Classify> getClassify() {
                return classify;
            }

            public static class ListBean {
                private String content_name;
                private String images;
                /**
                 * Parsed into the same LinkParams type as the index slot links.
                 */
                private LinkParams link_params;

                public String getContent_name() {
                    return content_name;
                }

                public String getImages() {
                    return images;
                }

                public LinkParams getLink_params() {
                    return link_params;
                }
            }

            public static class Classify {
                private String classify_name;
                /**
                 * Ids here are Strings, while SeachClassifyRespone keeps parent_id as an int, so
                 * matching entries across the two needs conversion.
                 */
                private String parent_id;
                private String classify_id;

                public String getClassify_name() {
                    return classify_name;
                }

                public String getParent_id() {
                    return parent_id;
                }

                public String getClassify_id() {
                    return classify_id;
                }
            }
        }
    }
}
