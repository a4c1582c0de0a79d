/*
 * Search-page response parsed by Gson into three sections: a category tree, sort labels and
 * attribute filter groups. Categories nest through MenuListBean's own list, so the tree can be any
 * depth; ClassifyAdapter shows one level of it as rows.
 */
package com.obnerel.www.tv.bean;

import java.util.List;

/**
 * 搜索首页 search/index：分类树、排序名称和属性筛选项
 */
public class SeachClassifyRespone extends BaseRespone<SeachClassifyRespone.DataBean> {

    public static class DataBean {
        /**
         * Each section may be null when its key is missing, and so may the lists inside.
         */
        private ClassifyBean classify;
        private OrderBean order;
        private AttributeBean attribute;

        public ClassifyBean getClassify() {
            return classify;
        }

        public OrderBean getOrder() {
            return order;
        }

        public AttributeBean getAttribute() {
            return attribute;
        }

        public static class ClassifyBean {
            /**
             * Top level of the category tree.
             */
            private List<MenuListBean> list;

            public List<MenuListBean> getList() {
                return list;
            }

            /**
             * 分类，list 为其子分类
             */
            public static class MenuListBean {
                private String classify_id;
                private String classify_name;
                /**
                 * An int here, unlike the String classify_id; Gson accepts a JSON number or a
                 * numeric string, and other text fails parsing.
                 */
                private int parent_id;
                /**
                 * Child categories of the same type; null for a leaf, so recursive walks must
                 * check it, e.g. a root with two children that have no list key holds two leaves
                 * whose list is null.
                 */
                private List<MenuListBean> list;

                public String getClassify_id() {
                    return classify_id;
                }

                public String getClassify_name() {
                    return classify_name;
                }

                public int getParent_id() {
                    return parent_id;
                }

                public List<MenuListBean> getList() {
                    return list;
                }
            }
        }

        public static class OrderBean {
            /**
             * Despite its name this is a single object, not an array; the JSON value must be an
             * object.
             */
            private ListBean list;

            public ListBean getList() {
                return list;
            }

            /**
             * 三种排序的显示名称
             */
            public static class ListBean {
                /**
                 * The JSON keys must match these field names exactly, since Gson maps by name.
                 */
                private String create_time;
                private String play_time;
                private String score;

                public String getCreate_time() {
                    return create_time;
                }

                public String getPlay_time() {
                    return play_time;
                }

                public String getScore() {
                    return score;
                }
            }
        }

        public static class AttributeBean {
            private List<AttributeGroupBean> list;

            public List<AttributeGroupBean> getList() {
                return list;
            }

            public static class AttributeGroupBean {
                private String attribute_name;
                /**
                 * Options within one filter group, each with its own id and name.
                 */
                private List<AttributeOptionBean> list;

                public String getAttribute_name() {
                    return attribute_name;
                }

                public List<AttributeOptionBean> getList() {
                    return list;
                }

                public static class AttributeOptionBean {
                    private String attribute_id;
                    private String attribute_name;

                    public String getAttribute_id() {
                        return attribute_id;
                    }

                    public String getAttribute_name() {
                        return attribute_name;
                    }
                }
            }
        }
    }
}
