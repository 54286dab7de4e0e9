/* Stand-in for the host platform, which no reachable registry serves: the host program that loads the business modules. */
package com.jxdinfo.hussar;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = {"com.jxdinfo.hussar", "com.tellevan.hussar"})
@MapperScan("com.tellevan.hussar.**.dao")
public class HussarApplication {
    public static void main(String[] args) {
        SpringApplication.run(HussarApplication.class, args);
    }
}
