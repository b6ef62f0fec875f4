package com.belvelin.auth.convert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvelin.auth.vo.AgreementVO;
import com.belvelin.auth.vo.AreaVO;
import com.belvelin.auth.vo.AttachmentTypeVO;
import com.belvelin.auth.vo.AuthVO;
import com.belvelin.auth.vo.ContractVO;
import com.belvelin.auth.vo.ServiceAttachmentTypeVO;
import com.belvelin.auth.vo.ServiceVO;
import com.belvelin.auth.vo.SignContentVO;
import com.belvelin.auth.vo.SignVO;

import java.util.List;

import org.junit.Test;

/**
 * The auth converters, reached the way the app reaches them: through the VO built from the server's
 * JSON text (an object gives get(), an array gives getList()).
 */
public class AuthConvertersTest {

    @Test
    public void signInfoGivesTheTermsAndWhetherALoanAccountIsOpen() {
        SignVO sign = new SignVO("{'coreName':'Core A','quota':'100000','loanDays':30,'url':'http://h/a.pdf',"
                + "'signCustomerId':'C9','signCustomerName':'Shop','institutionName':'Old','orgName':'Bank A',"
                + "'loanAccount':{'id':'A1','accountNo':'6222'}}").get();
        assertEquals("Core A", sign.getCoreName());
        assertEquals("100000", sign.getQuota());
        assertEquals("30", sign.getLoanDays());
        assertEquals("http://h/a.pdf", sign.getPdfURL());
        assertEquals("C9", sign.getCustomerId());
        assertEquals("Bank A", sign.getInstitutionName());
        assertTrue(sign.isHasAccount());
        assertEquals("6222", sign.getLoanAccount().getAccountNo());

        SignVO noId = new SignVO("{'loanAccount':{'accountNo':'6222'}}").get();
        assertFalse(noId.isHasAccount());
        assertNotNull(noId.getLoanAccount());
        SignVO nullAccount = new SignVO("{'loanAccount':null}").get();
        assertFalse(nullAccount.isHasAccount());
        assertNull(nullAccount.getLoanAccount());
    }

    @Test
    public void servicesGiveTheirStatusTargetAndDocumentCases() {
        List<ServiceVO> services = new ServiceVO("[{'serviceCode':10,'serviceStatus':20,'contractId':'K1',"
                + "'coreName':'Core A','customerServiceId':'S1','name':'n','desc':'Supply chain','doctypeList':["
                + "{'docTypeName':'Contract','docTypeCode':3,'doctypeStatus':20,'caseList':["
                + "{'caseCode':31,'caseName':'Sales','caseUrl':['u1','u2'],'reasonDesc':'blurred','status':50,"
                + "'fileList':[{'id':'F1','attachmentUrl':'http://h/1.jpg'}]},"
                + "{'caseCode':32,'caseName':'Invoice','caseUrl':[],'fileList':[]}]}]},"
                + "{'serviceCode':10,'serviceStatus':20,'code':40,'status':50}]").getList();
        assertEquals(2, services.size());
        ServiceVO first = services.get(0);
        assertEquals(10, first.getCode());
        assertEquals(20, first.getStatus());
        assertEquals("K1", first.getTargetId());
        assertEquals("Supply chain", first.getServiceName());
        assertEquals("S1", first.getCustomerServiceId());
        ServiceAttachmentTypeVO doc = first.getServiceAttachmentTypeVO();
        assertEquals("Contract", doc.getName());
        assertEquals(3, doc.getCode());
        assertEquals(20, doc.getStatus());
        assertEquals(31, doc.getCaseCode());
        assertEquals("Sales、Invoice", doc.getCaseName());
        assertEquals("blurred\n", doc.getReason());
        assertEquals(1, doc.getFileSize());
        assertArrayEquals(new String[] {"u1", "u2"}, doc.getCaseTypeVOs().get(0).getCaseURL());
        assertEquals(50, doc.getCaseTypeVOs().get(0).getStatus());
        assertEquals("F1", doc.getImageVOs().get(0).getId());
        assertEquals("http://h/1.jpg", doc.getImageVOs().get(0).getImageURL());
        assertFalse(doc.getImageVOs().get(0).isLocalFile());
        assertFalse(doc.getCaseTypeVOs().get(1).hasImageVOs());
        // "code" and "status" win over "serviceCode" and "serviceStatus"
        assertEquals(40, services.get(1).getCode());
        assertEquals(50, services.get(1).getStatus());
        assertNull(services.get(1).getServiceAttachmentTypeVO());
    }

    @Test
    public void authRecordAndAttachmentTypeGiveTheirFilesAndReasons() {
        AuthVO auth = new AuthVO("{'quota':'500000','loanDays':90,'state':2,'titles':['Licence','Contract'],"
                + "'reasons':[],'data':{'businessL':{'id':'B1','url':'u','rejectType':2,'reason':'blurred'},"
                + "'og':{'id':'O1'},'con':[{'id':'C1'},{'id':'C2','rejectType':1}]}}").get();
        assertEquals("500000", auth.getQuota());
        assertEquals(90, auth.getLoanDays());
        assertEquals(2, auth.getState());
        assertEquals("Licence;Contract", auth.getTitles());
        assertNull(auth.getReasons());
        assertEquals(2, auth.getBusinessLicenseVO().getRejectType());
        assertEquals("blurred", auth.getBusinessLicenseVO().getReason());
        assertEquals(0, auth.getOrgCodeVO().getRejectType());
        assertEquals("C2", auth.getContractVOs().get(1).getId());
        assertEquals(1, auth.getContractVOs().get(1).getRejectType());

        AttachmentTypeVO type = new AttachmentTypeVO("{'description':'d','name':'Licence','code':1,'status':30,"
                + "'reasonDesc':'expired','fileList':[{'id':'F2','attachmentUrl':'http://h/2.jpg'}]}").get();
        assertEquals("Licence", type.getName());
        assertEquals("d", type.getDesc());
        assertEquals(30, type.getStatus());
        assertEquals("expired", type.getReason());
        assertEquals("http://h/2.jpg", type.getImageVOs().get(0).getImageURL());
        assertFalse(type.getImageVOs().get(0).isLocalFile());
        assertFalse(new AttachmentTypeVO("{'fileList':[]}").get().hasImageVOs());
    }

    @Test
    public void signContentContractsAndAreasKeepTheirFields() {
        SignContentVO content = new SignContentVO("{'original':'O|1','signCustomerId':'C9','orgName':'Bank A',"
                + "'agreementList':[{'agreementTemplateId':'T1','agreementTemplateName':'Loan','url':'u','content':'text'}]}")
                .get();
        assertEquals("O|1", content.getOriginal());
        assertEquals("Bank A", content.getOrgName());
        AgreementVO agreement = content.getAgreementList().get(0);
        assertEquals("T1", agreement.getAgreementTemplateId());
        assertEquals("text", agreement.getContent());
        assertNull(new SignContentVO("{'original':'O'}").get().getAgreementList());

        List<ContractVO> contracts = new ContractVO("[{'contractId':'K1','contractPkey':'P1','buyerName':'Core A',"
                + "'sellerName':'Shop','contractState':2,'startDate':1500000000000,'dueDate':1600000000000,"
                + "'creditLine':200000.5,'loanRate':0.06},{'contractId':'K2'}]").getList();
        assertEquals("P1", contracts.get(0).getContractPkey());
        assertEquals("Core A", contracts.get(0).getCoreCustomerName());
        assertEquals(2, contracts.get(0).getContractState());
        assertEquals(1600000000000L, contracts.get(0).getDueDate());
        assertEquals(200000.5, contracts.get(0).getCreditLine(), 0);
        assertEquals(0.06, contracts.get(0).getLoanRate(), 0);
        assertEquals(0, contracts.get(1).getDueDate());
        assertEquals(0, contracts.get(1).getCreditLine(), 0);

        List<AreaVO> provinces = new AreaVO("[{'provId':'11','provName':'北京'},{'provId':'44','provName':'广东'}]", true)
                .getList();
        assertEquals("11", provinces.get(0).getAreaCode());
        assertEquals("北京", provinces.get(0).getAreaName());
        assertEquals("B", provinces.get(0).getSortLetter());
        assertEquals("G", provinces.get(1).getSortLetter());
        AreaVO city = new AreaVO("{'cityId':'4401','cityName':'abc'}", true, true).get();
        assertEquals("4401", city.getAreaCode());
        assertEquals("A", city.getSortLetter());
        AreaVO district = new AreaVO("{'distId':'440103','distName':'1区'}", true, true, true).get();
        assertEquals("440103", district.getAreaCode());
        assertEquals("#", district.getSortLetter());
    }
}
