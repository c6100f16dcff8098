// Stand-in for the Baidu map SDK, a device-bound map service that can't be had here.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.BusInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class MassTransitRouteLine extends RouteLine<MassTransitRouteLine.TransitStep> {
    private List<List<TransitStep>> newSteps;

    /**
     * The legs of the route, each a list of steps.
     */
    public List<List<TransitStep>> getNewSteps() {
        return newSteps;
    }

    public static class TransitStep extends RouteStep {
        private StepVehicleInfoType vehileType;
        private BusInfo busInfo;
        private String instructions;

        public StepVehicleInfoType getVehileType() {
            return vehileType;
        }

        public BusInfo getBusInfo() {
            return busInfo;
        }

        public String getInstructions() {
            return instructions;
        }

        public enum StepVehicleInfoType {
            ESTEP_TRAIN,
            ESTEP_PLANE,
            ESTEP_BUS,
            ESTEP_DRIVING,
            ESTEP_WALK,
            ESTEP_COACH
        }
    }
}
