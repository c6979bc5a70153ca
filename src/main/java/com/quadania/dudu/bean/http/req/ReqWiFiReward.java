/*
 * Holds a code, an error string and a DataBean payload. DataBean carries five int fields and a
 * list of RewordedinfoBean entries, each a name, an int count and a type string. All state is
 * private and reached only through plain getters and setters, which do no checks and no copying.
 * As a result, callers must handle a null data object or a null list themselves.
 */
package com.quadania.dudu.bean.http.req;

import java.util.List;

public class ReqWiFiReward {

    private int code;
    private String error;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested payload whose int fields stay 0 until set. Its list stays null until setRewordedinfo
     * is called.
     */
    public static class DataBean {

        private int rewordtimes;
        private int isbindphone;
        private int isshowgames;
        private int optype;
        private int retcode;
        /**
         * Stores the list reference as given, so a caller changing the list later also changes
         * what getRewordedinfo returns.
         */
        private List<RewordedinfoBean> rewordedinfo;

        public int getRewordtimes() {
            return rewordtimes;
        }

        public void setRewordtimes(int rewordtimes) {
            this.rewordtimes = rewordtimes;
        }

        public int getIsbindphone() {
            return isbindphone;
        }

        public void setIsbindphone(int isbindphone) {
            this.isbindphone = isbindphone;
        }

        public int getIsshowgames() {
            return isshowgames;
        }

        public void setIsshowgames(int isshowgames) {
            this.isshowgames = isshowgames;
        }

        public int getOptype() {
            return optype;
        }

        public void setOptype(int optype) {
            this.optype = optype;
        }

        public int getRetcode() {
            return retcode;
        }

        public void setRetcode(int retcode) {
            this.retcode = retcode;
        }

        public List<RewordedinfoBean> getRewordedinfo() {
            return rewordedinfo;
        }

        public void setRewordedinfo(List<RewordedinfoBean> rewordedinfo) {
            this.rewordedinfo = rewordedinfo;
        }

        /**
         * One entry of the list: a name string, an int count defaulting to 0, and a type string.
         */
        public static class RewordedinfoBean {

            private String rewordname;
            private int rewordnum;
            private String type;

            public String getRewordname() {
                return rewordname;
            }

            public void setRewordname(String rewordname) {
                this.rewordname = rewordname;
            }

            public int getRewordnum() {
                return rewordnum;
            }

            public void setRewordnum(int rewordnum) {
                this.rewordnum = rewordnum;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
