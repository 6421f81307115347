/*
 * Looks up people in a local Realm directory of AllTelInfoImpl rows and keeps a history of visited
 * contacts as VisitContactImpl rows. The search methods clear and refill a list the caller owns,
 * then notify the presenter through modelSuccess. A map whose "index" is 1, 2 or 3 says which of
 * getContacts, saveVisitContact or getVisitContacts finished; getAgents passes the number 1 and
 * getIncomingInfo passes a row or null. saveVisitContact stores a copy of one directory row with
 * the current time, and getVisitContacts reads those copies back, newest first, to build the
 * recent-contacts lists.
 */
package com.zalberex.checkin.cn.model.impl;

import com.zalberex.checkin.cn.bean.AllTelInfo;
import com.zalberex.checkin.cn.bean.impl.AllTelInfoImpl;
import com.zalberex.checkin.cn.bean.impl.VisitContactImpl;
import com.zalberex.checkin.cn.model.ContactModel;
import com.zalberex.checkin.cn.presenter.ContactPresenter;
import com.zalberex.checkin.cn.tools.Common;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactModelImpl implements ContactModel {

    private ContactPresenter presenter;

    public ContactModelImpl(ContactPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getContacts(ArrayList<AllTelInfo> datas, String keyword) {
        RealmQuery<AllTelInfoImpl> query = Realm.getDefaultInstance().where(AllTelInfoImpl.class);
        // Each search field is wrapped in `*` wildcards, so a row matches when any field contains
        // keyword. The OR means one matching field is enough. Email, company, department and both
        // names ignore case; ext, showMobile and mvpn are matched case-sensitively.
        RealmResults<AllTelInfoImpl> list = query.like("email", "*" + keyword + "*", Case.INSENSITIVE)
                .or().like("companyName", "*" + keyword + "*", Case.INSENSITIVE)
                .or().like("deptName", "*" + keyword + "*", Case.INSENSITIVE)
                .or().like("employeeCHName", "*" + keyword + "*", Case.INSENSITIVE)
                .or().like("employeeENName", "*" + keyword + "*", Case.INSENSITIVE)
                .or().like("ext", "*" + keyword + "*")
                .or().like("showMobile", "*" + keyword + "*")
                .or().like("mvpn", "*"+ keyword + "*")
                .findAll();

        // The list is cleared only after the query has run, then refilled with the result objects
        // themselves, so the caller sees only this search's matches.
        datas.clear();

        for (AllTelInfoImpl impl:list) {
            datas.add(impl);
        }

        // Index 1 tells the presenter that a contact search has filled datas.
        Map<String, Object> map = new HashMap<>();
        map.put("index", 1);
        presenter.modelSuccess(map);
    }

    @Override
    public void getAgents(ArrayList<AllTelInfo> agentList, String keyword) {
        RealmQuery<AllTelInfoImpl> query = Realm.getDefaultInstance().where(AllTelInfoImpl.class);
        // Unlike getContacts, this also matches jobNumber and ignores case on every field. It does
        // not look at email, company, department or showMobile.
        RealmResults<AllTelInfoImpl> list =query.like("employeeCHName", "*"+keyword+"*", Case.INSENSITIVE)
                                                .or().like("employeeENName", "*"+keyword+"*", Case.INSENSITIVE)
                                                .or().like("jobNumber", "*"+keyword+"*", Case.INSENSITIVE)
                                                .or().like("ext", "*"+keyword+"*", Case.INSENSITIVE)
                                                .or().like("mvpn", "*"+keyword+"*", Case.INSENSITIVE)
                                                .findAll();
        agentList.clear();
        for(AllTelInfoImpl vo:list){
            agentList.add(vo);
        }

        // An int is passed here rather than a map with an index.
        presenter.modelSuccess(1);
    }

    @Override
    public String getTelForJobNumber(String jobNumber) {
        RealmQuery<AllTelInfoImpl> query = Realm.getDefaultInstance().where(AllTelInfoImpl.class);
        // jobNumber must match whole, so "A12" does not find "A123". Only the first result is
        // used.
        RealmResults<AllTelInfoImpl> list = query.equalTo("jobNumber", jobNumber)
                                               .findAll();

        // The cell phone wins over the extension, and an empty string means no number: cellPhone
        // "" with ext "8123" returns "8123", and both empty returns "".
        String tel = "";

        if(list.size()==0)
            return tel;

        String cellPhone = list.get(0).getCellPhone();
        String ext = list.get(0).getExt();

        if(!cellPhone.equals(""))
            tel = cellPhone;
        else if(!ext.equals(""))
            tel = ext;

        return tel;
    }

    @Override
    public void saveVisitContact(String jobNumber) {
        // A directory row with this jobNumber must exist, since the first match is read with
        // get(0); all its contact fields are copied onto a new VisitContactImpl.
        RealmResults<AllTelInfoImpl> userInfo = getUserInfoForJobNumber(jobNumber);
        VisitContactImpl vo = new VisitContactImpl();
        vo.setCellPhone(userInfo.get(0).getCellPhone());
        vo.setCompanyName(userInfo.get(0).getCompanyName());
        vo.setDeptName(userInfo.get(0).getDeptName());
        vo.setEmail(userInfo.get(0).getEmail());
        vo.setEmployeeCHName(userInfo.get(0).getEmployeeCHName());
        vo.setEmployeeENName(userInfo.get(0).getEmployeeENName());
        vo.setExt(userInfo.get(0).getExt());
        vo.setJobNumber(userInfo.get(0).getJobNumber());
        vo.setLocalPhone(userInfo.get(0).getLocalPhone());
        vo.setMvpn(userInfo.get(0).getMvpn());
        vo.setShowMobile(userInfo.get(0).getShowMobile());
        // getVisitContacts sorts descending on this formatted date to list the latest visits
        // first.
        vo.setDate(Common.Sdf2.format(new Date()));
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // copyToRealmOrUpdate overwrites a stored row with the same primary key instead of
        // inserting a second one; the managed copy it returns is not kept, so the presenter gets
        // the locally built vo.
        realm.copyToRealmOrUpdate(vo);
        realm.commitTransaction();

        Map<String, Object> map = new HashMap<>();
        map.put("index", 2);
        map.put("vo", vo);
        presenter.modelSuccess(map);
    }

    /**
     * Exact jobNumber match shared by saveVisitContact and getVisitContacts; both callers use only
     * the first row.
     */
    private RealmResults<AllTelInfoImpl> getUserInfoForJobNumber(String jobNumber){
        RealmQuery<AllTelInfoImpl> query = Realm.getDefaultInstance().where(AllTelInfoImpl.class);
        return query.equalTo("jobNumber", jobNumber)
                .findAll();
    }

    @Override
    public void getVisitContacts(ArrayList<String> jobNumbers, List<String> agentNames) {

        RealmQuery<VisitContactImpl> query = Realm.getDefaultInstance().where(VisitContactImpl.class);
        RealmResults<VisitContactImpl> list =query.sort("date", Sort.DESCENDING).findAll();

        jobNumbers.clear();
        agentNames.clear();
        // index counts names added, not visits read, so a visit whose job number is gone from the
        // directory does not use up a slot. With Common.visitCount 5 and seven visits where the
        // second is missing, visits 1, 3, 4, 5 and 6 are added and the seventh stops the loop.
        int index = 1;

        for(VisitContactImpl visit : list){

            if(index > Common.visitCount)
                break;

            RealmResults<AllTelInfoImpl> userInfo = getUserInfoForJobNumber(visit.getJobNumber());

            if(userInfo.size() < 1)
                continue;

            jobNumbers.add(userInfo.get(0).getJobNumber());
            // Each display name is the English name followed by the Chinese name in parentheses,
            // at the same position as its job number in jobNumbers.
            agentNames.add(userInfo.get(0).getEmployeeENName() + "(" + userInfo.get(0).getEmployeeCHName() + ")");

            index++;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("index", 3);
        presenter.modelSuccess(map);
    }

    @Override
    public void getIncomingInfo(String incomingNumber) {
        RealmQuery<AllTelInfoImpl> query = Realm.getDefaultInstance().where(AllTelInfoImpl.class);
        // Exact match on any of five phone fields. Only the first matching row is reported, and
        // null is passed when there is none, so the presenter must accept null.
        RealmResults<AllTelInfoImpl> list = query.equalTo("localPhone", incomingNumber)
                .or().equalTo("showMobile", incomingNumber)
                .or().equalTo("cellPhone", incomingNumber)
                .or().equalTo("ext", incomingNumber)
                .or().equalTo("mvpn", incomingNumber)
                .findAll();
        if(list.size()>0)
            presenter.modelSuccess(list.get(0));
        else {
            presenter.modelSuccess(null);
        }
    }

}
