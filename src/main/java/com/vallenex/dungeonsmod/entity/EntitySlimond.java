/*
 * Implements a small slime-like monster that moves only by hopping and damages whatever it
 * touches. Its goals never path; each tick they write a heading, an aggression flag or a speed
 * into SlimondMoveHelper. The helper consumes one MOVE_TO request per tick, turns the body, and
 * releases a jump after a delay that aggression shortens. The attack and random-facing goals share
 * LOOK and set the heading, while the hop and float goals share MOVE and JUMP and set the speed,
 * so one goal of each pair drives the helper at a time. Melee and contact damage both go through
 * NativeCombat.
 */
package com.vallenex.dungeonsmod.entity;

import com.vallenex.dungeonsmod.init.EntityInit;
import com.vallenex.dungeonsmod.util.handlers.ConfigHandler;
import com.vallenex.dungeonsmod.util.handlers.LootTableHandler;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;

public class EntitySlimond extends Monster {

    public EntitySlimond(Level level) {
        this(EntityInit.SLIMOND.get(), level);
    }

    @Override
    protected EntityDimensions getDefaultDimensions(Pose pose) {
        // Falls back to the type's default size if called before the constructor assigns
        // nativeDimensions.
        return nativeDimensions == null ? super.getDefaultDimensions(pose) : nativeDimensions;
    }

    @SuppressWarnings({"deprecation", "this-escape"})
    public EntitySlimond(EntityType<? extends EntitySlimond> entityType, Level level) {
        super(entityType, level);
        // The goals cast getMoveControl() to SlimondMoveHelper, so this control must be in place
        // before the first goal tick.
        this.moveControl = new EntitySlimond.SlimondMoveHelper(this);
        nativeDimensions = EntityDimensions.scalable(0.9f,0.9f);
        // Recomputes the bounding box now that the 0.9 by 0.9 size is set.
        this.refreshDimensions();
    }

    public AABB getCollisionBoundingBox()
    {
        return this.isAlive() ? this.getBoundingBox() : null;
    }

    @Override
    public boolean checkSpawnRules(LevelAccessor levelAccessor, EntitySpawnReason reason){
        // Spawning is decided by EntityInit.rareSpawn, given the mob's random source, the
        // configured Slimond rate and the normal monster spawn verdict.
        return EntityInit.rareSpawn(this.getRandom(),ConfigHandler.spawnRates.Slimond, super.checkSpawnRules(levelAccessor,reason));
    }
    

    protected void dropFromLootTable(ServerLevel level, DamageSource source, boolean recentlyHit) {
        dropFromLootTable(level,source,recentlyHit, LootTableHandler.SLIMOND);
    }
    @Override
    public void playerTouch(Player playerIn) {
        super.playerTouch(playerIn);
        // Every player contact, and every push below, also makes an attack through NativeCombat,
        // giving touch damage apart from the goals.
        NativeCombat.attack(this, playerIn);
    }

    @Override
    public void push(Entity entityIn) {
        super.push(entityIn);
        NativeCombat.attack(this, entityIn);
    }
    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Base damage is the ATTACK_DAMAGE attribute (4 by default), adjusted by main-hand
        // enchantments only for living targets.
        float damage = (float)this.getAttribute(Attributes.ATTACK_DAMAGE).getValue();
        int knockback = 0;

        if (target instanceof LivingEntity)
        {
            damage = EnchantmentHelper.modifyDamage(level, this.getMainHandItem(),target, damageSources().mobAttack(this), damage);
            knockback += EnchantmentHelper.modifyKnockback(level, this.getMainHandItem(),target, damageSources().mobAttack(this), 0f);
        }

        
        // The return value reflects only whether NativeCombat.hurt reports that the damage landed.
        if(NativeCombat.hurt(target, NativeCombat.mobDamage(this, true, false), damage))
        {
            return true;
        }

        return false;
    }

    

    private EntityDimensions nativeDimensions;


    @Override
    protected void registerGoals()
    {
        // While in water or lava, float at 1 beats hop at 5 for MOVE and JUMP; attack at 2 beats
        // random facing at 3 for LOOK.
        super.registerGoals();
        this.goalSelector.addGoal(1, new EntitySlimond.AISlimondFloat(this));
        this.goalSelector.addGoal(2, new EntitySlimond.AISlimondAttack(this));
        this.goalSelector.addGoal(3, new EntitySlimond.AISlimondFaceRandom(this));
        this.goalSelector.addGoal(5, new EntitySlimond.AISlimondHop(this));
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal(this, Player.class, 0, true, true, null));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH,2.0)
            .add(Attributes.ATTACK_DAMAGE, 4D)
            .add(Attributes.MOVEMENT_SPEED, 0.45D)
            .add(Attributes.FOLLOW_RANGE, 40.0F)
            .add(Attributes.ARMOR, 6.0D);
    }

    /**
     * Base number of grounded ticks between hops; the move helper divides it by 3 when aggressive,
     * giving 6.
     */
    public int getJumpDelay()
    {
        return 20;
    }

    public boolean makesSoundOnJump()
    {
        return true;
    }
    
    public boolean canDamagePlayer()
    {
        return true;
    }

    protected float getJumpPower()
    {
        return 0.42F;
    }

    private void faceBlockPos(BlockPos pos)
    {
        double dx = pos.getX() - this.getX();
        double dz = pos.getZ() - this.getZ();
        double dy = pos.getY() - this.getY();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float)(Mth.atan2(dz, dx) * (180D / Math.PI)) - 90.0F;
        float pitch = (float)(-(Mth.atan2(dy, horizontalDistance) * (180D / Math.PI)));
        this.setXRot(pitch);
        this.setYRot(yaw);
    }

    protected SoundEvent getHurtSound(DamageSource source) {
      return SoundEvents.SLIME_BLOCK_HIT;
   }

    public SoundEvent getJumpSound()
    {
        return SoundEvents.SLIME_JUMP;
    }

    static class AISlimondAttack extends Goal{
    
        private final EntitySlimond slimond;
        /**
         * Limits one attack run to 300 calls of canContinueToUse, which decrements it and ends the
         * goal at zero; canUse may then start the goal again with a fresh 300.
         */
        private int growTieredTimer;

        public AISlimondAttack(EntitySlimond slimond)
        {
            this.slimond = slimond;
            this.setFlags(EnumSet.of(Goal.Flag.LOOK));
        }

        public boolean canUse()
        {
            LivingEntity target = this.slimond.getTarget();
        
            if (target == null)
            {
                return false;
            }
            else if (!target.isAlive())
            {
                return false;
            }
            else
            {    
                // Players with invulnerable abilities, as in creative mode, are never chased.
                if (target instanceof Player && ((Player)target).getAbilities().invulnerable){
                    return false;
                }
                else{
                    return true;
                }
            }
            
        }

        @Override
        public void start()
        {
            this.growTieredTimer = 300;
            super.start();
        }

        public boolean canContinueToUse()
        {
            LivingEntity target = this.slimond.getTarget();
            
            if (target == null)
            {
                return false;
            }
            else if (!target.isAlive())
            {
                return false;
            }
            else
            {       
                if (target instanceof Player player && player.getAbilities().invulnerable){
                    return false;
                }
                else{
                    return --this.growTieredTimer > 0;
                }
                
            }
        }

        @Override
        public void tick()
        {
            // Faces the target, then passes that yaw to the move helper with aggression on, since
            // canDamagePlayer() always returns true, so the jump delay drops from 20 to 6.
            this.slimond.lookAt(this.slimond.getTarget(), 10, 10);
            ((SlimondMoveHelper)slimond.getMoveControl()).setDirection(slimond.getYRot(), slimond.canDamagePlayer());
        }

    }

    static class AISlimondFloat extends Goal{
    
        private final EntitySlimond slimond;

        public AISlimondFloat(EntitySlimond slimond)
        {
            this.slimond = slimond;
            // Shares MOVE and JUMP with the hop goal, which it outranks; the navigation is set to
            // float as well.
            this.setFlags(EnumSet.of(Goal.Flag.MOVE,Goal.Flag.JUMP));
            ((GroundPathNavigation) slimond.getNavigation()).setCanFloat(true);
        }

        public boolean canUse()
        {
            return this.slimond.isInWater() || this.slimond.isInLava();
        }

        public void tick()
        {
            // About four ticks in five trigger a jump to keep the mob at the surface, and a speed
            // of 1.2 re-arms the helper's MOVE_TO each tick.
            if (this.slimond.getRandom().nextFloat() < 0.8F)
            {
                this.slimond.getJumpControl().jump();
            }

            ((SlimondMoveHelper)slimond.getMoveControl()).setSpeed(1.2D);
        }
    }

    static class AISlimondHop extends Goal{

        private final EntitySlimond slimond;

        public AISlimondHop(EntitySlimond slimond)
        {
            this.slimond = slimond;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP));
            
        }

        
        public boolean canUse()
        {
            // Always eligible, so whenever nothing higher holds MOVE this goal keeps requesting
            // speed 1.0; if no goal calls setSpeed in a tick, the helper halts forward input.
            return true;
        }

        public void tick()
        {
            ((SlimondMoveHelper)slimond.getMoveControl()).setSpeed(1.0D);
        }

    }

    static class AISlimondFaceRandom extends Goal
    {
        private final EntitySlimond slimond;
        private float chosenDegrees;
        /** ticks until Slimond direction will change */
        private int nextRandomizeTime;

        public AISlimondFaceRandom(EntitySlimond slimond)
        {
            this.slimond = slimond;
            this.setFlags(EnumSet.of(Goal.Flag.LOOK));
        }

    public boolean canUse()
    {
        // Random turning runs only with no target and when grounded, in fluid or levitating, so it
        // never competes with the attack goal's heading.
        return this.slimond.getTarget() == null && (this.slimond.onGround() || this.slimond.isInWater() || this.slimond.isInLava() || this.slimond.hasEffect(MobEffects.LEVITATION));
    }

    public void tick()
    {
        // nextRandomizeTime starts at 0, so the first tick picks a heading; each later heading
        // lasts 40 to 99 ticks and is a whole degree from 0 to 359.
        if (--this.nextRandomizeTime <= 0)
        {
            this.nextRandomizeTime = 40 + this.slimond.getRandom().nextInt(60);
            this.chosenDegrees = this.slimond.getRandom().nextInt(360);
        }

        ((SlimondMoveHelper)slimond.getMoveControl()).setDirection(this.chosenDegrees, false);
    }
    }
    
    static class SlimondMoveHelper extends MoveControl
    {
        /**
         * yRot and isAggressive are written by goals through setDirection and read every tick;
         * jumpDelay counts grounded moving ticks between hops.
         */
        private float yRot;
        private int jumpDelay;
        private final EntitySlimond slimond;
        private boolean isAggressive;

        public SlimondMoveHelper(EntitySlimond slimond)
        {
            super(slimond);
            this.slimond = slimond;
            this.yRot = 180.0F * slimond.getYRot() / (float)Math.PI;
        }

        public void setDirection(float yRotIn, boolean aggresiveIn)
        {
            this.yRot = yRotIn;
            this.isAggressive = aggresiveIn;
        }

        /**
         * The only way to arm MOVE_TO; tick resets it to WAIT, so a goal must call this every tick
         * to keep the mob hopping.
         */
        public void setSpeed(double speedIn)
        {
            this.speedModifier = speedIn;
            this.operation = MoveControl.Operation.MOVE_TO;
        }

        public void tick()
        {
            // Turns at most 90 degrees per tick toward the requested heading and sets head and
            // body to the same yaw.
            this.mob.setYRot(this.rotlerp(this.mob.getYRot(), this.yRot, 90.0F));
            this.mob.yHeadRot = this.mob.getYRot();
            this.mob.yBodyRot = this.mob.getYRot();

            if (this.operation != MoveControl.Operation.MOVE_TO)
            {
                this.mob.setZza(0.0F);
            }
            else
            {
                this.operation = MoveControl.Operation.WAIT;
    
                if (this.mob.onGround())
                {
                    this.mob.setSpeed((float)(this.speedModifier * this.mob.getAttribute(Attributes.MOVEMENT_SPEED).getValue()));
    
                    // Post-decrement: with a delay of 20 the next hop fires on the 21st grounded
                    // moving tick, or on the 7th when aggressive (20 / 3 = 6 by integer division).
                    if (this.jumpDelay-- <= 0)
                    {
                        this.jumpDelay = this.slimond.getJumpDelay();
    
                        if (this.isAggressive)
                        {
                            this.jumpDelay /= 3;
                        }
    
                        this.slimond.getJumpControl().jump();
    
                        if (this.slimond.makesSoundOnJump())
                        {
                            // Pitch is ((a - b) * 0.2 + 1) * 0.8 for two random floats a and b,
                            // which gives roughly 0.64 to 0.96.
                            this.slimond.playSound(this.slimond.getJumpSound(), this.slimond.getSoundVolume(), ((this.slimond.getRandom().nextFloat() - this.slimond.getRandom().nextFloat()) * 0.2F + 1.0F) * 0.8F);
                        }
                    }
                    else
                    {
                        // Between hops on the ground, input and speed are zeroed, so the mob moves
                        // only while airborne.
                        this.slimond.setXxa(0.0F);
                        this.slimond.setZza(0.0F);
                        this.mob.setSpeed(0.0F);
                    }
                }
                else
                {
                    // In the air the speed stays set, so the hop carries the mob forward along its
                    // yaw.
                    this.mob.setSpeed((float)(this.speedModifier * this.mob.getAttribute(Attributes.MOVEMENT_SPEED).getValue()));
                }
            }
        }
    }
  
   
}
