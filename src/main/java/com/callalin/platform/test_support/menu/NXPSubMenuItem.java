package com.callalin.platform.test_support.menu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.platform.test_support.NXPContextBridge;
import com.callalin.platform.test_support.NXPMenuPrinter;
import com.callalin.platform.test_support.NXPTestResultDispatcher;

import java.util.List;

/**
 * NXPSubMenuItem
 * - 하위 메뉴를 가진 메뉴를 나타내는 추상 클래스.
 */
public abstract class NXPSubMenuItem extends NXPMenuItem {

    /**
     * 메뉴를 출력하는 역할을 담당하는 NXPMenuPrinter 객체.
     */
    private NXPMenuPrinter printer;
    /**
     * 메뉴 아이템들이 저장된 리스트.
     */
    private List<NXPMenuItem> itemList;

    /**
     * 메뉴를 생성하고 초기화하는 생성자.
     * @param title          메뉴의 제목
     * @param printer        메뉴를 출력하는 역할을 담당하는 NXPMenuPrinter 객체
     * @param contextBridge  Context를 전달하는 NXPContextBridge 객체
     * @param resultDispatcher 결과 처리를 담당하는 NXPTestResultDispatcher 객체
     */
    public NXPSubMenuItem(@NonNull CharSequence title,
                          @NonNull NXPMenuPrinter printer,
                          @NonNull NXPContextBridge contextBridge,
                          @Nullable NXPTestResultDispatcher resultDispatcher) {
        super(title);
        this.printer = printer;
        // createSubMenu is called from this superclass constructor, before subclass field
        // initializers run. Implementations must rely on their parameters only, not on their own
        // fields. The list is built once and is not rebuilt when the bridge's activity changes.
        this.itemList = createSubMenu(contextBridge, resultDispatcher);
    }

    /**
     * 메뉴를 출력할 때 사용할 제목을 반환합니다.
     * @return 메뉴 출력 제목
     */
    protected String getPrinterTitle() {
        // Subclasses may override this to change the prompt shown above their items.
        return "메뉴를 선택하세요.";
    }

    /**
     * 메뉴 아이템이 선택되었을 때 수행되는 메서드.
     * printer를 사용하여 itemList에 저장된 메뉴 아이템들을 출력합니다.
     */
    @Override
    public void onItemSelected() {
        // The same list built in the constructor is printed on every selection. An empty list is
        // printed as given.
        printer.printMenu(getPrinterTitle(), itemList);
    }

    /**
     * 메뉴를 생성하는 추상 메서드.
     * 서브 클래스에서 구현해야 합니다.
     * @param contextBridge  Context를 전달하는 NXPContextBridge 객체
     * @param resultDispatcher 결과 처리를 담당하는 NXPTestResultDispatcher 객체
     * @return 생성된 메뉴 아이템들이 담긴 리스트
     */
    protected abstract List<NXPMenuItem>
    createSubMenu(@NonNull NXPContextBridge contextBridge, @Nullable NXPTestResultDispatcher resultDispatcher);

}
