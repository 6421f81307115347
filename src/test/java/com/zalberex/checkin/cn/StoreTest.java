/*
 * Tests of ContactPresenterImpl's contact search, visit history and phone lookup, and of
 * Common.sqliteLog, all against the local Realm store. Before each test the store is emptied and
 * filled with two directory entries. The search helper reduces a search's results to their job
 * numbers, in the order the presenter returns them.
 */
package com.zalberex.checkin.cn;

import static org.junit.Assert.assertEquals;

import com.zalberex.checkin.cn.bean.AllTelInfo;
import com.zalberex.checkin.cn.bean.impl.AllTelInfoImpl;
import com.zalberex.checkin.cn.bean.impl.LogImpl;
import com.zalberex.checkin.cn.presenter.impl.ContactPresenterImpl;
import com.zalberex.checkin.cn.tools.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import io.realm.Realm;

/** The local store's queries as the app's own code asks them (stand-in io.realm). */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * JUnit makes a new test object for each test, so each test gets its own presenter.
     */
    private final ContactPresenterImpl contacts = new ContactPresenterImpl();

    @Before
    public void directory() {
        // The two entries differ in company, department, names, numbers and e-mail, so each search
        // below can tell them apart by job number.
        directory(new AllTelInfoImpl("总公司", "A1001", "Ming Wang", "", "研发部", "王小明", "101", "", "13800000101", "6101", "ming.wang@example.com"),
                new AllTelInfoImpl("上海分公司", "B2001", "Wei Zhang", "", "销售部", "张伟", "201", "", "", "6201", "wei.zhang@example.com"));
    }

    /** The store holds these directory entries alone. */
    private static void directory(AllTelInfoImpl... entries) {
        // Clearing everything first makes the store hold exactly the given entries, which also
        // lets a test replace the @Before set.
        Common.delAllRealm();
        Realm realm = Realm.getDefaultInstance();
        // All entries are copied in a single write transaction.
        realm.beginTransaction();
        realm.copyToRealm(Arrays.asList(entries));
        realm.commitTransaction();
    }

    private ArrayList<String> search(String text) {
        ArrayList<AllTelInfo> found = new ArrayList<>();
        // getContacts fills the list it is given rather than returning one.
        contacts.getContacts(found, text);
        ArrayList<String> jobs = new ArrayList<>();
        for (AllTelInfo info : found)
            jobs.add(info.getJobNumber());
        return jobs;
    }

    @Test
    public void contactSearchMatchesAnyFieldInsideTheTextIgnoringCaseOfNames() {
        // An upper-case query still finds the lower-case name; "01" appears in both job numbers,
        // so both entries match; text found in no field gives an empty list.
        assertEquals(Arrays.asList("A1001"), search("MING"));
        assertEquals(Arrays.asList("B2001"), search("销售"));
        assertEquals(Arrays.asList("A1001", "B2001"), search("01"));
        assertEquals(Arrays.asList("B2001"), search("wei.ZHANG"));
        assertEquals(Arrays.asList(), search("xyz"));
    }

    @Test
    public void aRevisitReplacesTheVisitAndVisitsComeNewestFirst() throws Exception {
        contacts.saveVisitContact("B2001");
        // Saves more than a second apart get distinct times even where times are kept only to the
        // second.
        Thread.sleep(1100);
        contacts.saveVisitContact("A1001");
        Thread.sleep(1100);
        // Visiting B2001 again replaces its earlier visit, so the list holds two entries with
        // B2001 first.
        contacts.saveVisitContact("B2001");
        ArrayList<String> jobs = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        contacts.getVisitContacts(jobs, names);
        assertEquals(Arrays.asList("B2001", "A1001"), jobs);
        // A visit's name is shown as the English name followed by the Chinese name in brackets.
        assertEquals("Wei Zhang(张伟)", names.get(0));
    }

    @Test
    public void aJobNumberFindsItsOwnContactAndNotOneContainingIt() {
        // A10011 contains A1001, so the lookups below must match the job number exactly and not as
        // a substring.
        directory(new AllTelInfoImpl("总公司", "A10011", "Mei Lin", "", "研发部", "林美", "111", "", "", "6111", "mei.lin@example.com"),
                new AllTelInfoImpl("总公司", "A1001", "Ming Wang", "", "研发部", "王小明", "101", "", "13800000101", "6101", "ming.wang@example.com"));
        // 101 comes from A1001's own entry, not 111 from A10011.
        assertEquals("101", contacts.getTelForJobNumber("A1001"));
        contacts.saveVisitContact("A1001");
        ArrayList<String> jobs = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        contacts.getVisitContacts(jobs, names);
        assertEquals(Arrays.asList("Ming Wang(王小明)"), names);
    }

    @Test
    public void logIdsCountOnFromTheLargestStored() {
        // Each log differs only in its time, which ends in seconds 0, 1 and 2.
        for (int i = 0; i < 3; i++)
            Common.sqliteLog(new LogImpl("2026/12/17 10:00:0" + i, "api", "event", "message"));
        // The store starts empty here, so a largest id of 3 together with a count of 3 means the
        // ids went 1, 2, 3.
        assertEquals(3, Realm.getDefaultInstance().where(LogImpl.class).max("id").intValue());
        assertEquals(3, Realm.getDefaultInstance().where(LogImpl.class).findAll().size());
    }
}
