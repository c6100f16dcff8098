/*
 * Bundles a brand's name, intro, media, apply count and image list with a nested page of nearby
 * jobs and the avatars for the brand header. The Integer fields stay null when absent, so unboxing
 * them needs a check.
 */
package com.obdatix.customer.jobs.velreno.entity;

import java.util.List;

public class FamousInfoResp {
    public Integer famousId;
    public String  famousName;
    public String  vagueLogo;
    public String  famousIntroduction;
    public String  famousVideo;
    public String  famousVideoImage;
    public Integer applyCount;


    public NearByBussinessAreaPartJobVOBean nearByBussinessAreaPartJobVO;

    /**
     * 职位展示相关字段
     */
    public String                          famousJobColor;
    /**
     * 品牌头部某合作品牌头像信息
     */
    public List<FamousInfoListBean> famousInfoList;
    public List<String>                    famousImages;
}
