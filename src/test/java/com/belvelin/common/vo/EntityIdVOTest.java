package com.belvelin.common.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvelin.auth.vo.AgreementVO;

import java.util.List;

import org.junit.Test;

/**
 * EntityIdVO hands a JSON array to its Parser's parseList (getList) and an object to parseItem
 * (get); a missing or empty payload gives no entity and an empty list, which callers walk unchecked.
 */
public class EntityIdVOTest {

    @Test
    public void arrayGivesListObjectGivesEntityNothingGivesEmptyList() {
        AgreementVO array = new AgreementVO("[{\"agreementTemplateId\":\"t1\",\"url\":\"http://a\"},"
                + "{\"agreementTemplateId\":\"t2\",\"agreementTemplateName\":\"Loan\"}]");
        List<AgreementVO> list = array.getList();
        assertEquals(2, list.size());
        assertEquals("t1", list.get(0).getAgreementTemplateId());
        assertEquals("http://a", list.get(0).getUrl());
        assertEquals("Loan", list.get(1).getAgreementTemplateName());
        assertNull(array.get());

        AgreementVO object = new AgreementVO("{\"agreementTemplateId\":\"t3\",\"content\":\"text\"}");
        assertEquals("text", object.get().getContent());
        assertNull(object.getList());

        for (String bad : new String[]{null, ""}) {
            AgreementVO none = new AgreementVO(bad);
            assertNull(none.get());
            assertTrue(none.getList().isEmpty());
        }
    }
}
