package com.callalin.platform.test_support;

import androidx.annotation.NonNull;

import com.callalin.platform.test_support.menu.NXPMenuItem;

import java.util.List;

/**
 * 메뉴 아이템들을 출력할 수 있는 기능을 제공한다.
 * <br/>
 */
public interface NXPMenuPrinter {

    /**
     * title and menuList must not be null.
     */
    void printMenu(@NonNull String title, @NonNull List<NXPMenuItem> menuList);
}
