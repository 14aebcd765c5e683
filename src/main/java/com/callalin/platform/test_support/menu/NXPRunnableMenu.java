package com.callalin.platform.test_support.menu;

import androidx.annotation.NonNull;

/**
 * NXPRunnableMenu
 * Runnable을 실행하는 메뉴 아이템을 나타내는 클래스.
 */
public class NXPRunnableMenu extends NXPMenuItem implements Runnable {

    /**
     * 메뉴 아이템이 선택되었을 때 수행할 작업.
     */
    private Runnable job;

    /**
     * 메뉴 아이템을 생성하는 생성자.
     * @param title   메뉴 아이템의 제목
     * @param job     메뉴 아이템이 선택되었을 때 수행할 작업(Runnable)
     */
    public NXPRunnableMenu(@NonNull CharSequence title, @NonNull Runnable job) {
        // Menu item that wraps a Runnable, so any plain task can be placed in a submenu list.
        super(title);
        this.job = job;
    }

    /**
     * 메뉴 아이템이 선택되었을 때 수행되는 메서드.
     * run() 메서드를 호출하여 수행할 작업(Runnable)을 실행합니다.
     */
    @Override
    public void onItemSelected() {
        // The job runs synchronously on the caller's thread, and any exception it throws reaches
        // the caller of onItemSelected.
        run();
    }

    /**
     * Runnable 인터페이스의 추상 메서드를 구현한 메서드.
     * 메뉴 아이템이 선택되었을 때 수행할 작업(Runnable)을 실행합니다.
     */
    @Override
    public void run() {
        // The job is stored as given. A null job would only fail here, when the item is selected.
        job.run();
    }

}
