package com.belvelin.qxapp.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvelin.qxapp.vo.MicroContractVO;

import org.junit.Test;

/** A contract's rates and group-buy flag sit at its top level and are read with or without a return account. */
public class MicroContractParserTest {

    @Test
    public void ratesWithoutAReturnAccount() {
        MicroContractVO contract = new MicroContractParser().parseMicroContract("{\"groupon\":true,\"originalRate\":8.5,\"realRate\":6.5}");
        assertNull(contract.getReturnAccountVO());
        assertTrue(contract.isGroupon());
        assertEquals(8.5, contract.getOriginalRate(), 0);
        assertEquals(6.5, contract.getRealRate(), 0);
    }
}
