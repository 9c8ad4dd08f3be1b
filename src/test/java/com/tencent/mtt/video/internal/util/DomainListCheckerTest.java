/*
 * Checks the URL matchers of DomainListChecker and VideoUtils. Each numbered list accepts some
 * hosts and rejects others, and the fixed patterns recognise particular hosts while rejecting null
 * and empty URLs.
 */
package com.tencent.mtt.video.internal.util;

import static com.tencent.mtt.video.internal.util.DomainListChecker.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DomainListCheckerTest {
	static final String QQ = "http://v.qq.com/x", NET = "http://www.163.com/x";

	@Test
	public void numberedListsMatchUrlHost() {
		assertTrue(isUrlInVideoDomainList("http://www.iqiyi.com/v"));
		assertFalse(isUrlInVideoDomainList(NET));
		assertTrue(isUrlInDomainList60(QQ));
		assertFalse(isUrlInDomainList60("http://www.iqiyi.com/v"));
		// With the flag true the 163 URL passes. With it false that URL fails, while a sohu URL
		// passes.
		assertTrue(isUrlInDomainListByFlag(true, NET));
		assertFalse(isUrlInDomainListByFlag(false, NET));
		assertTrue(isUrlInDomainListByFlag(false, "http://tv.sohu.com"));
		// This check is negated: true means the host is absent from list 201.
		assertFalse(isNotInDomainList201("https://i.gtimg.cn/a.js"));
		assertTrue(isNotInDomainList201(NET));
		assertTrue(isUrlInDomainList203("http://news.sina.com.cn"));
		assertTrue(isUrlInDomainList250("http://www.douyin.com"));
		assertTrue(isUrlInDomainList256("http://www.huya.com"));
		assertTrue(isUrlInDomainList333("http://www.mgtv.com"));
		assertFalse(isUrlInDomainList203(QQ) || isUrlInDomainList250(QQ)
				|| isUrlInDomainList256(QQ) || isUrlInDomainList333(QQ));
		assertTrue(VideoUtils.isUrlInTbsDomainList("http://a.myapp.com/app"));
		assertFalse(VideoUtils.isUrlInTbsDomainList(NET));
	}

	@Test
	public void fixedPatterns() {
		assertTrue(isQqDomain(QQ));
		assertFalse(isQqDomain(""));
		assertTrue(isWechatServiceUrl("https://servicewechat.com/app"));
		// A subdomain of servicewechat.com matches as well as the bare host.
		assertTrue(isWechatServiceUrl("https://a.servicewechat.com/app"));
		assertFalse(isWechatServiceUrl(null));
		assertFalse(isWechatServiceUrl(QQ));
		assertTrue(isWeixinGameUrl("http://game.weixin.qq.com/g"));
		// Only the game subdomain of weixin.qq.com counts; mp.weixin.qq.com does not.
		assertFalse(isWeixinGameUrl("http://mp.weixin.qq.com/s"));
		assertFalse(isWeixinGameUrl(""));
		// The service pattern first, then list 207.
		assertTrue(isWechatOrVideoUrl("https://servicewechat.com/app"));
		assertTrue(isWechatOrVideoUrl("http://mp.weixin.qq.com/s"));
		assertFalse(isWechatOrVideoUrl(QQ));
	}
}
