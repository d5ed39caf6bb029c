package com.galbenix.ifootball.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galbenix.ifootball.utils.MyDateUtils;
import com.galbenix.ifootball.utils.RegexUtil;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

/** The rules of the core utilities that registration, the time displays and the encoded queries rest on. */
public class CoreRulesTest {

	@Test
	public void registrationChecks() {
		assertTrue(RegexUtil.checkEmail("zhang.san+1@mail.example.com"));
		// These are rejected: no domain, no local part, a space, no @, and a domain without a dot.
		for (String bad : new String[] {"zhangsan@", "@example.com", "zhang san@example.com", "zhangsan.example.com", "a@example"})
			assertFalse(bad, RegexUtil.checkEmail(bad));
		assertTrue(RegexUtil.checkCellphone("13800000001"));
		assertTrue(RegexUtil.checkCellphone("19912345678"));
		// Only 11 digits pass. A number beginning 12 is refused where 13 and 19 pass.
		for (String bad : new String[] {"12800000001", "1380000000", "138000000012", "1380000000a"})
			assertFalse(bad, RegexUtil.checkCellphone(bad));
		// An area code with or without a dash and 7 or 8 local digits pass. A local number
		// starting 0 does not.
		for (String landline : new String[] {"021-62345678", "057188889999", "0571-8888999", "88889999"})
			assertTrue(landline, RegexUtil.checkTelephone(landline));
		for (String bad : new String[] {"12345", "021-0234567", "phone"})
			assertFalse(bad, RegexUtil.checkTelephone(bad));
	}

	/** Server times are UTC; screens show Beijing time whatever zone the device is in. */
	@Test
	public void timesShownInBeijingTime() {
		TimeZone device = TimeZone.getDefault();
		// Kolkata is +05:30, so a time shown in device time would read 02:00 where Beijing time
		// reads 04:30.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		try {
			// MatchDetailActivity cuts the date [0,10) and the time [11,16)
			String shown = MyDateUtils.getNomalTime("2016-06-30T20:30:00.000Z");
			assertEquals("2016-07-01", shown.substring(0, 10));
			assertEquals("04:30", shown.substring(11, 16));
			assertEquals("2016-07-01 16:00", MyDateUtils.getNomalTime("2016-07-01T16:00:00+08:00").substring(0, 16));
			// TeamDetailActivity: createdAt without zone, read as is, plus 8 hours
			Date created = MyDateUtils.strToDate("2016-03-01T20:00:00.000Z".substring(0, 19).replace('T', ' '));
			// The zone suffix is cut off and the rest read as is; 28800000 ms is 8 hours, so 20:00
			// becomes 04:00 the next day.
			assertEquals("2016-03-02 04:00:00", MyDateUtils.dateToStr(new Date(created.getTime() + 28800000)));
		} finally {
			TimeZone.setDefault(device);
		}
	}

	/** The query of the URLs TeamRecorderActivity, SocialTeamRecorderActivity and HomeActivity encode. */
	@Test
	public void urlEncodeKeepsTheUrlShape() {
		// Brackets, braces, quotes, colons and commas in the query are escaped, while the scheme,
		// host, port, path, ? & and = stay as they are.
		assertEquals("http://203.0.113.10:1338/viewMatch?populate=%5BgameRecords%5D&where=%7B%27id%27%3A%5B42%2C43%5D%7D",
				UIUtils.urlEncode("http://203.0.113.10:1338/viewMatch?populate=[gameRecords]&where={'id':[42,43]}"));
		assertEquals("http://203.0.113.1:1338/enrolled?where=%7B%27player%27%3A12%2C%27or%27%3A%5B%7B%27status%27%3A%27draft%27%7D%5D%7D",
				UIUtils.urlEncode("http://203.0.113.1:1338/enrolled?where={'player':12,'or':[{'status':'draft'}]}"));
	}
}
