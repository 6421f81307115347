// Stand-in for Realm's API, written for this project: in-memory, only the members the app calls.
package io.realm;

/**
 * The accessor interface Realm's annotation processor would generate for AllTelInfoImpl: one
 * realmGet$/realmSet$ pair per field, as AllTelInfoImpl implements them.
 */
public interface com_zalberex_checkin_cn_bean_impl_AllTelInfoImplRealmProxyInterface {
    String realmGet$cellPhone();
    String realmGet$companyName();
    String realmGet$deptName();
    String realmGet$email();
    String realmGet$employeeCHName();
    String realmGet$employeeENName();
    String realmGet$ext();
    String realmGet$jobNumber();
    String realmGet$localPhone();
    String realmGet$mvpn();
    String realmGet$showMobile();
    void realmSet$cellPhone(String value);
    void realmSet$companyName(String value);
    void realmSet$deptName(String value);
    void realmSet$email(String value);
    void realmSet$employeeCHName(String value);
    void realmSet$employeeENName(String value);
    void realmSet$ext(String value);
    void realmSet$jobNumber(String value);
    void realmSet$localPhone(String value);
    void realmSet$mvpn(String value);
    void realmSet$showMobile(String value);
}
