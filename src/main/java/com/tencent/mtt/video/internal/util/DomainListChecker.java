/*
 * Answers whether a URL falls in a domain list, by one of two routes. Most methods ask the shared
 * video instance of DomainListDataProvider, passing TbsBaseModuleShell.REQ_SRC_TBS_VIDEO and a
 * numeric list id that picks the list. The others build a one-entry wildcard list and hand it to
 * isHostInList, which matches only the URL's host through a DomainMatcher. isWechatOrVideoUrl
 * chains both routes. The class keeps no state, so calls may come in any order.
 */
package com.tencent.mtt.video.internal.util;

import android.text.TextUtils;

import com.tencent.common.utils.UrlUtils;
import com.tencent.tbs.common.baseinfo.DomainListDataProvider;
import com.tencent.tbs.common.baseinfo.TbsBaseModuleShell;

import java.util.ArrayList;

public class DomainListChecker {

    /**
     * Checks the URL against provider list 122.
     */
    public static boolean  isUrlInVideoDomainList(String url) {
        return DomainListDataProvider.getVideoInstance().isUrlInDomainList(TbsBaseModuleShell.REQ_SRC_TBS_VIDEO, 122, url);
    }

    /**
     * Extracts the host with UrlUtils.getHost and builds a fresh DomainMatcher on each call. The
     * scheme, path and query of the URL play no part in the match, and nothing is cached between
     * calls.
     */
    public static boolean isHostInList(String url, ArrayList<String> domainList) {
        String host = UrlUtils.getHost(url);
        DomainMatcher matcher = new DomainMatcher();
        matcher.setDomainList(domainList);
        return matcher.matches(host);
    }

    public static boolean isWechatOrVideoUrl(String url)
    {
        boolean bResult;
        // The fixed service-domain pattern is tested first, and the provider's list 207 is
        // consulted only when that fails. A match on either gives true.
        if (isWechatServiceUrl(url)) {
            bResult = true;
        } else {

            DomainListDataProvider provider = DomainListDataProvider.getVideoInstance();
            bResult = provider.isUrlInDomainList(TbsBaseModuleShell.REQ_SRC_TBS_VIDEO, 207, url);
        }
        return bResult;
    }


    public static boolean isUrlInDomainListByFlag(boolean canOpenPage, String url)
    {
        boolean bResult = false;
        // The flag only chooses the list: true queries list 160 and false queries list 161.
        if(canOpenPage) {
            bResult = DomainListDataProvider.getVideoInstance().isUrlInDomainList(TbsBaseModuleShell.REQ_SRC_TBS_VIDEO, 160, url);
        }
        else{
            bResult = DomainListDataProvider.getVideoInstance().isUrlInDomainList(TbsBaseModuleShell.REQ_SRC_TBS_VIDEO, 161, url);
        }
        return bResult;
    }


    public static boolean isUrlInDomainList60(String url)
    {
        return DomainListDataProvider.getVideoInstance().isUrlInDomainList(TbsBaseModuleShell.REQ_SRC_TBS_VIDEO, 60, url);
    }

    public static boolean isNotInDomainList201(String url) {
        // Inverts the provider answer, so a URL absent from list 201 gives true.
        return !DomainListDataProvider.getVideoInstance().isUrlInDomainList(TbsBaseModuleShell.REQ_SRC_TBS_VIDEO, 201, url);
    }

    public static boolean isQqDomain(String url)
    {
        boolean bResult = true;
        // A null or empty URL returns false before any host parsing. Otherwise the host is matched
        // against the single pattern *.qq.com.
        if (TextUtils.isEmpty(url))
        {
            bResult = false;
        }
        else
        {
            ArrayList<String> domainList = new ArrayList<String>();
            domainList.add("*.qq.com");
            bResult = isHostInList(url, domainList);
        }
        return bResult;
    }

    public static boolean isUrlInDomainList203(String url)
    {
        return DomainListDataProvider.getVideoInstance().isUrlInDomainList(TbsBaseModuleShell.REQ_SRC_TBS_VIDEO, 203, url);
    }

    public static boolean isWechatServiceUrl(String url) {
        boolean bResult;
        if (TextUtils.isEmpty(url)) {
            bResult = false;
        } else {
            ArrayList<String> domainList = new ArrayList<String>();
            domainList.add("*servicewechat.com");
            bResult = isHostInList(url, domainList);
        }
        return bResult;
    }

    public static boolean isWeixinGameUrl(String url)
    {
        boolean bResult;
        if (TextUtils.isEmpty(url)) {
            bResult = false;
        } else {
            ArrayList<String> domainList = new ArrayList<String>();
            domainList.add("*game.weixin.qq.com");
            bResult = isHostInList(url, domainList);
        }
        return bResult;
    }


    public static boolean isUrlInDomainList250(String url)
    {
       return DomainListDataProvider.getVideoInstance().isUrlInDomainList(TbsBaseModuleShell.REQ_SRC_TBS_VIDEO, 250, url);
    }

    public static boolean isUrlInDomainList256(String url)
    {
        return DomainListDataProvider.getVideoInstance().isUrlInDomainList(TbsBaseModuleShell.REQ_SRC_TBS_VIDEO, 256, url);
    }

    public static boolean isUrlInDomainList333(String url) {
        return DomainListDataProvider.getVideoInstance().isUrlInDomainList(TbsBaseModuleShell.REQ_SRC_TBS_VIDEO, 333, url);
    }


}
