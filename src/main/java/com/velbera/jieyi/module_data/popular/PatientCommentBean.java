/*
 * Holds a response envelope with a status code, a message and a list of comment entries, and each
 * entry can carry nested reply entries of the same type. Lombok generates the accessors, equals,
 * hashCode and toString.
 */
package com.velbera.jieyi.module_data.popular;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
public class PatientCommentBean {

    /**
     * code : 0
     * msg : string
     * data : [{"id":0,"patientShareId":0,"memberNickName":"string","memberIcon":"string","content":"string","commentTime":0,"likesCount":0,"parentId":0,"parentCommentId":0,"isDeleted":0,"createdAt":0,"updatedAt":0,"commentCount":0,"commentReply":[],"like":true,"beUserName":"string","userId":0,"allCommentRely":[],"open":true,"pageNum":0,"canLoadMore":true}]
     */

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    /**
     * One comment entry; its two reply lists hold further DataDTO objects, so a thread can nest to
     * any depth.
     */
    @NoArgsConstructor
    @Data
    public static class DataDTO {
        /**
         * id : 0
         * patientShareId : 0
         * memberNickName : string
         * memberIcon : string
         * content : string
         * commentTime : 0
         * likesCount : 0
         * parentId : 0
         * parentCommentId : 0
         * isDeleted : 0
         * createdAt : 0
         * updatedAt : 0
         * commentCount : 0
         * commentReply : []
         * like : true
         * beUserName : string
         * userId : 0
         * allCommentRely : []
         * open : true
         * pageNum : 0
         * canLoadMore : true
         */

        private Integer id;
        private Integer patientShareId;
        private String memberNickName;
        private String memberIcon;
        private String content;
        private Long commentTime;
        private Integer likesCount;
        private Long parentId;
        private Long parentCommentId;
        private Integer isDeleted;
        private Long createdAt;
        private Long updatedAt;
        private Integer commentCount;
        /**
         * The primitive fields below read as false or 0 when never set, unlike the wrapper fields
         * above, which stay null.
         */
        private boolean like;
        private String beUserName;
        private int userId;
        /**
         * Lombok names the accessors isOpen() and setOpen() for this boolean field.
         */
        private boolean isOpen;
        private int pageNum;
        private boolean canLoadMore;
        /**
         * Either list stays null until it is set.
         */
        private List<DataDTO> allCommentRely;
        private List<DataDTO> commentReply;



    }
}
