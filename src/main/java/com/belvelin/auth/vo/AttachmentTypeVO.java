/*
 * Describes one attachment type: its code, name, note, review status and reason, and example URLs.
 * It also holds the images uploaded for it and a list of nested case types. Instances are built
 * empty, or from a content string passed to EntityIdVO with either an AttachmentTypeConverter or a
 * caller-supplied Parser. addImageVO and removeImage both change the imageVOs field directly, and
 * addImageVO uses the private id lookup in has.
 */
package com.belvelin.auth.vo;

import com.belvelin.auth.convert.AttachmentTypeConverter;
import com.belvelin.common.parser.Parser;
import com.belvelin.common.vo.EntityIdVO;

import java.util.ArrayList;
import java.util.List;

public class AttachmentTypeVO extends EntityIdVO<AttachmentTypeVO> {


    private static final long serialVersionUID = -8241153299685131103L;

    private int code;//：附件类型
    private String name;//：附件描述信息
    private String desc;//；附件备注
    private int status;
    private List<ImageVO> imageVOs;
    private String reason;
    private String[] caseURL;//自定义数据格式
    /**
     * Protected so ServiceAttachmentTypeVO can read it directly; it starts as an empty list rather
     * than null.
     */
    protected List<AttachmentTypeVO> caseTypeVOs = new ArrayList<>();

    public AttachmentTypeVO() {
    }

    public AttachmentTypeVO(String content) {
        super(content, new AttachmentTypeConverter());
    }

    public AttachmentTypeVO(String content, Parser parser) {
        super(content, parser);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<ImageVO> getImageVOs() {
        return imageVOs;
    }

    public boolean hasImageVOs() {
        // True only for a list that is non-null and non-empty.
        return imageVOs != null && imageVOs.size() > 0;
    }


    public void setImageVOs(List<ImageVO> imageVOs) {
        this.imageVOs = imageVOs;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<AttachmentTypeVO> getCaseTypeVOs() {
        return caseTypeVOs;
    }

    public void setCaseTypeVOs(List<AttachmentTypeVO> caseTypeVOs) {
        this.caseTypeVOs = caseTypeVOs;
    }

    public String[] getCaseURL() {
        return caseURL;
    }

    public void setCaseURL(String[] caseURL) {
        this.caseURL = caseURL;
    }

    public void addImageVO(ImageVO imageVO) {
        // Works as an upsert keyed on getId: a match is removed and the new image appended. With
        // [A(id 1), B(id 2)], adding B2 with id 2 gives [A, B2]; an image with a new id is simply
        // appended.
        ImageVO oldImageVO = has(imageVO.getId());
        if (oldImageVO == null) {
            imageVOs.add(imageVO);
        } else {
            imageVOs.remove(oldImageVO);
            imageVOs.add(imageVO);
        }
    }


    public void removeImage(ImageVO imageVO) {
        // contains decides by equals, so only an equal object is removed and an absent image is
        // ignored.
        if (imageVOs.contains(imageVO)) {
            imageVOs.remove(imageVO);
        }
    }

    private ImageVO has(String path) {
        ImageVO exsitedImageVO = null;
        for (ImageVO image : imageVOs) {
            if (image.getId().equals(path)) {
                exsitedImageVO = image;
                break;
            }
        }
        return exsitedImageVO;
    }
}
