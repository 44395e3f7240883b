package com.melrenia.wellevio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Filters of the hot ranking screen: the ranking levels (one tab each, with its sub-tags in
 * child) and the one or two areas the ranking can be shown for.
 */
public class TopHotParamsBean {

    private List<LevelsBean> levels;
    private List<AreaBean> areaBean;

    public List<LevelsBean> getLevels() {
        return levels;
    }

    public List<AreaBean> getAreaBean() {
        return areaBean;
    }

    /** One ranking level: its tab name, the level value sent to the server and its tags. */
    public static class LevelsBean {
        private String name;
        private String value;
        private List<ChildBean> child;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        /** One tag of a level; select marks the chosen tag on screen. */
        public static class ChildBean implements Serializable {
            private String name;
            private String value;
            private boolean select;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }

    /** One area the ranking can be filtered by: its type, id and name. */
    public static class AreaBean {
        private String type;
        private String id;
        private String name;

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
