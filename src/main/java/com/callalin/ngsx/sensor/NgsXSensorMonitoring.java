package com.callalin.ngsx.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class NgsXSensorMonitoring {
    // 모니터링
    private boolean is_monitoring;
    // 모니터링 될 센서
    private final Sensor sensor;
    // 센서 관리자
    private final SensorManager sensor_manager;
    // 측정된 센서의 값
    private float[] sensor_values;
    // 모니터링에 사용될 리스너
    private SensorEventListener sensor_event_listener;
    /**
     * Guards sensor_values and is_monitoring between the sensor callback thread and the thread
     * waiting in getSensorValues.
     */
    private final Object lock_object = new Object();

    /**
     * 생성자
     * @param context 컨텍스트
     * @param nSensorType 모니터링 하는 센서 타입
     * TYPE_ACCELEROMETER    /* accelerometer      (가속도 센서)            m/s2
     * TYPE_MAGNETIC_FIELD   /* magnetic field     (자기장 센서)            uT
     * TYPE_ORIENTATION      /* orientation        (orientation sensor)    degrees
     * TYPE_GYROSCOPE        /* gyroscope          (자이로 센서)            rad/s
     * TYPE_LIGHT            /* light              (조도 센서)              SI lux units
     * TYPE_PRESSURE         /* pressure           (압력센서)               hPa or mbar
     * TYPE_TEMPERATURE      /* temperature        (온도 센서?)             *C
     * TYPE_PROXIMITY        /* proximity sensor   (근접 센서)
     * TYPE_GRAVITY          /* gravity            (중력 센서)              m/s2
     * TYPE_LINEAR_ACCELERATION  /* linear acceleration (선형가속도 센서)  m/s2
     * TYPE_ROTATION_VECTOR      /* rotation vector (회전 벡터 센서)
     * TYPE_RELATIVE_HUMIDITY    /* relative humidity (상대 습도 센서)      percent
     * TYPE_AMBIENT_TEMPERATURE  /* ambient temperature (온도 센서?)        *C
     * TYPE_MAGNETIC_FIELD_UNCALIBRATED     /* uncalibrated magnetic field (교정되지 않은 자기장 센서) uT
     * TYPE_GAME_ROTATION_VECTOR    /* game rotation vector (게임 회전 벡터 센서)
     * TYPE_GYROSCOPE_UNCALIBRATED  /* uncalibrated gyroscope (교정되지 않은 자이로 센서) rad/s
     * TYPE_SIGNIFICANT_MOTION      /* significant motion 벡터 센서)
     * TYPE_STEP_DETECTOR           /* step detector    (만보기 1회?)
     * TYPE_STEP_COUNTER            /* step counter     (만보기)
     * TYPE_GEOMAGNETIC_ROTATION_VECTOR      /* geomagnetic rotation vector (지자기 회전 벡터 센서)
     * TYPE_HEART_RATE              /* heart rate monitor  (심장 박동 모니터)
     */

    public NgsXSensorMonitoring(Context context, int nSensorType) {
        sensor_manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Null when the device has no sensor of this type; requestSensorValues then registers
        // nothing and getSensorValues returns null.
        sensor = sensor_manager.getDefaultSensor(nSensorType);
        is_monitoring = false;
    }

    // 센서의 값을 요청후 리스너 해지
    public void requestSensorValues() {
        // 센서가 없을시 모니터링 하지 않음
        if (sensor == null) {
            return;
        }
        //중복 요청 방지
        if(is_monitoring == false) {
            // Stays true until the first event or getSensorValues clears it, so repeated calls add
            // no second listener.
            is_monitoring = true;
            //이전에 측정된 센서의 값을 초기화
            sensor_values = null;
            sensor_event_listener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent sensorEvent) {
                    synchronized (lock_object) {
                        // 현재 센서에서 측정된 값을 저장
                        sensor_values = sensorEvent.values.clone();
                        try {
                            // 모니터링 종료
                            sensor_manager.unregisterListener(sensor_event_listener, sensor);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // 모니터링 상태를 해제하고 대기 중인 스레드에 알림
                            is_monitoring = false;
                            // If getSensorValues is not yet waiting, this notify is lost; that
                            // later wait then runs its full second and returns the stored values.
                            lock_object.notify();
                        }
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int i) {
                    // 사용하지 않음
                }
            };
            // If registration throws, no event arrives, is_monitoring stays true until
            // getSensorValues clears it, and that call waits the full second and returns null.
            try {
                //모니터 대상인 센서의 값이 변경될때 sensor_event_listener로 센서의 값을 전달
                sensor_manager.registerListener(sensor_event_listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }catch (IllegalStateException ex){
                // 등록 실패는 무시
            }
        }
    }

    public float[] getSensorValues() {
        // 센서가 없을시 기본값 반환
        if (sensor == null) {
            return (sensor_values);
        }

        // Waits up to 1000 ms even when a value already arrived before this call.
        synchronized (lock_object) {
            try {
                //센서의 값이 들어올 때까지 최대 1초 대기
                lock_object.wait(1000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller; the finally block below still
                // unregisters the listener.
                Thread.currentThread().interrupt();
                return (null);
            }
            finally {
                try {
                    // Covers the timeout case, where the callback never ran and the listener is
                    // still registered.
                    sensor_manager.unregisterListener(sensor_event_listener, sensor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 리스너를 해지했으므로 다음 요청이 가능하도록 모니터링 상태 해제
                is_monitoring = false;
            }
        }
        // Null if no event arrived since requestSensorValues last cleared it.
        return (sensor_values);
    }

}
