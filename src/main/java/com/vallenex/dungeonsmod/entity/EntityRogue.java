/*
 * Defines a melee monster that steals from players and runs away while they watch it. When a hit
 * on a player lands, doHurtTarget moves one item from the player's main hand into the rogue's
 * empty offhand, and the rogue then stops despawning. In the goal list, EntityAIEscape ranks above
 * melee and also claims MOVE, so whenever the targeted player faces the rogue with line of sight
 * it flees in 20-tick bursts instead of attacking. customServerAiStep reads the move control's
 * speed each tick to choose between sneaking and sprinting.
 */
package com.vallenex.dungeonsmod.entity;

import com.vallenex.dungeonsmod.DungeonsMod;
import com.vallenex.dungeonsmod.init.EntityInit;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

public class EntityRogue extends Monster {

    public EntityRogue(Level level) {
        this(EntityInit.ROGUE.get(), level);
    }

    @SuppressWarnings({"deprecation", "this-escape"})
    public EntityRogue(EntityType<? extends EntityRogue> entityType, Level level) {
        super(entityType, level);
    }
  
    /**
     * Spawn equipment fills only the main hand, so a filled offhand means a theft has already
     * happened; this limits the rogue to one stolen item.
     */
    public boolean haveRobbedItem() {
        return !this.getItemBySlot(EquipmentSlot.OFFHAND).isEmpty();
    }


    protected void populateDefaultEquipmentSlots(RandomSource randomSource, DifficultyInstance difficulty) {
        this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.STONE_SWORD));
        // A chance above 1 passes the drop roll, so the offhand item, which holds stolen goods,
        // drops when the rogue dies.
        this.setDropChance(EquipmentSlot.OFFHAND, 2.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 20.0F)
            .add(Attributes.ATTACK_DAMAGE, 0.3)
            .add(Attributes.MOVEMENT_SPEED, 0.2)
            .add(Attributes.FOLLOW_RANGE, 50.0F)
            .add(Attributes.ARMOR, 4.0D);
    }



    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Theft is attempted only after super reports that the hit landed.
        boolean hit = super.doHurtTarget(level, target);
        if (hit && target instanceof Player){
            Player player = (Player)target;
            ItemStack mainHandItem = player.getMainHandItem();
            if ( !mainHandItem.isEmpty()) {

                // STEAL SHIT
                if (!this.haveRobbedItem()){
                    // Logs the player's stack size before it is shrunk.
                    DungeonsMod.logger.info("Robbed Succesfully" + mainHandItem.getCount());

                    // Example: a player holding 16 arrows keeps 15, and the rogue holds a
                    // one-arrow copy; shrinking the original stack changes the player's inventory
                    // directly.
                    ItemStack stolenStack = mainHandItem.copy();
                    stolenStack.setCount(1);
                    this.setItemSlot(EquipmentSlot.OFFHAND ,stolenStack);
                    mainHandItem.shrink(1);
                    // Persistence keeps the rogue from despawning while it carries the stolen
                    // item.
                    this.setPersistenceRequired();
                }
            }
        }
        return hit;
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor accessor, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData spawnData) {
        // Equipment is set before the superclass finishes the spawn, so each finalized rogue
        // starts with a stone sword.
        this.populateDefaultEquipmentSlots(this.getRandom(), difficulty);
        return super.finalizeSpawn(accessor, difficulty, reason, spawnData);
    }

    /**
     * Compares the player's look direction with the unit vector from the player's eyes to the
     * rogue's eyes. A dot product above 0.6 means the rogue is within about 53 degrees of the
     * centre of view, and only then is line of sight tested. Example: a rogue straight ahead gives
     * 1.0 and can trigger flight, while one directly to the side gives 0.0 and never does.
     */
    private boolean shouldRun(Player player)
    {
        Vec3 lookVec = player.getViewVector(1.0F).normalize();
        Vec3 toRogue = new Vec3(this.getX() - player.getX(), ((this.getBoundingBox()).minY + this.getEyeHeight()) - (player.getY() + player.getEyeHeight()), this.getZ() - player.getZ());
        toRogue = toRogue.normalize();
        double dot = lookVec.dot(toRogue);
        return dot > 0.6D ? player.hasLineOfSight(this) : false;
    }

    @Override
    protected void registerGoals()
    {
        // Lower numbers win: escape at 1 outranks melee at 2, and both need MOVE, so a watched
        // rogue drops its attack to flee.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new EntityAIEscape(this,2, false));
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this,1.0D,false));
        this.goalSelector.addGoal(5, new MoveTowardsRestrictionGoal(this, 1.0D));
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal(this,Player.class,true));
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        // Only a modifier of exactly 2.5 sprints; melee at 1.0, the escape goal's 2.25 and an idle
        // move control all fall into sneaking.
        if(this.getMoveControl().hasWanted())
        {
            double speedModifier =  this.getMoveControl().getSpeedModifier();
            if(speedModifier == 1.0D)
            {
                this.setShiftKeyDown(true);
                this.setSprinting(false);
            }
            else if(speedModifier == 2.5D)
            {
                this.setShiftKeyDown(false);
                this.setSprinting(true);
            }
            else
            {
                this.setShiftKeyDown(true);
                this.setSprinting(false);
            }
        }
        else
        {
            this.setShiftKeyDown(true);
            this.setSprinting(false);
        }
    }

    /**
     * escapeTime is counted down in canContinueToUse and refilled in tick, so each escape path is
     * kept for 20 ticks before the flee condition is tested again.
     */
    static class EntityAIEscape extends Goal{
    
        private final EntityRogue rogue;
        private int escapeTime;

        public EntityAIEscape(EntityRogue rogue, double speedModifier, boolean flag)
        {
            this.rogue = rogue;
            setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        public boolean canUse()
        {

            LivingEntity target = this.rogue.getTarget();
    
            // Non-player targets never trigger flight.
            if (target instanceof Player && target != null)
            {

                return this.rogue.shouldRun((Player) target);
            }
            else
            {
                return false;
            }
        }

       @Override
        public void start()
        {
            this.escapeTime = 0;
        }

        @Override
        public void stop()
        {
            super.stop();
        }
        @Override
        public void tick(){
    
            LivingEntity target = this.rogue.getTarget();
            


            if (target instanceof Player && target != null)
            {
                if (this.escapeTime <= 0)
                {
                    this.escapeTime = 20;
                    Player player = (Player) target;
                    // Unit heading pointing away from the player, eye to eye; one step along it from
                    // the rogue is the position the random search heads towards.
                    Vec3 awayHeading = (new Vec3(this.rogue.getX() - player.getX(), ((this.rogue.getBoundingBox()).minY + this.rogue.getEyeHeight()) - (player.getY() + player.getEyeHeight()), this.rogue.getZ() - player.getZ())).normalize();
                    // Searches up to 22 blocks horizontally and 7 vertically for a spot within 90
                    // degrees of the away heading; a null result keeps the current path until the
                    // next 20-tick retry.
                    Vec3 fleePos = DefaultRandomPos.getPosTowards(this.rogue, 22, 7, this.rogue.position().add(awayHeading), (Math.PI / 2D));

                    if( fleePos != null)
                    {
                        this.rogue.getNavigation().moveTo(fleePos.x, fleePos.y, fleePos.z, 2.25D);
                    }
    
                }   
    
                super.tick();
            }
        }

        public boolean canContinueToUse()
        {
            LivingEntity target = this.rogue.getTarget();

            if (target instanceof Player && target != null)
            {
                // Pre-decrement: after tick sets 20, this returns true for 19 calls and then
                // re-tests shouldRun; at zero, tick also picks a fresh path.
                if (--this.escapeTime <= 0)
                {
                    return this.rogue.shouldRun((Player)target);
                }
                else{
                    return true;
                }
            }
            return false;
        }



    }
   
}
