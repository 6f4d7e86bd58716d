package com.zenmelia.eorder.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenmelia.eorder.model.Goods;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCarSqlUtilTest {

    @Test
    public void storesCountsAndDeletesCartRows() {
        ShoppingCarSqlUtil cart = new ShoppingCarSqlUtil(RuntimeEnvironment.getApplication());
        assertTrue(cart.getShoppingCar().isEmpty());
        Goods goods = new Goods();
        goods.ProductCode = "A001";
        goods.ProductName = "矿泉水";
        goods.Price = 2.5f;
        goods.BaseDiscount = 0.9f;
        goods.UnitID = "PCS";
        goods.Remark = "整箱";
        goods.Quantity = 100;
        assertTrue(cart.insert(goods, 3));
        assertTrue(cart.isShoppingCar("A001"));
        assertFalse(cart.isShoppingCar("B001"));

        List<Goods> rows = cart.getShoppingCar();
        assertEquals(1, rows.size());
        Goods row = rows.get(0);
        assertEquals("矿泉水", row.ProductName);
        assertEquals(3, row.Quantity);
        assertEquals(2.5f, row.Price, 0);
        assertEquals(0.9f, row.BaseDiscount, 0);
        assertEquals("整箱", row.Remark);

        assertTrue(cart.updateCount("A001", 5));
        assertEquals(5, cart.getShoppingCar().get(0).Quantity);
        assertFalse(cart.updateCount("B001", 5));
        assertTrue(cart.deleteGoods("A001"));
        assertFalse(cart.deleteGoods("A001"));
        assertFalse(cart.isShoppingCar("A001"));
    }
}
